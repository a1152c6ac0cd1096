/*
 * Reacts to a OneSignal notification being opened by reading its additional data. When that data
 * names an action, it starts an activity with that action and an optional URI, using the context
 * held by the UniversalContext singleton.
 */
package abstractarrow.reza.jadvalclassic.notifications;

import abstractarrow.reza.jadvalclassic.utilities.UniversalContext;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class PushNotificationOpenHandler implements OneSignal.NotificationOpenedHandler
{

	@Override
	public void notificationOpened(OSNotificationOpenResult osNotificationOpenResult)
	{
		OSNotificationAction.ActionType actionType = osNotificationOpenResult.action.type;
		JSONObject data = osNotificationOpenResult.notification.payload.additionalData;
		// This callback has no activity of its own, so the new-task flag set below is what lets
		// startActivity run from this context.
		Context context = UniversalContext.getInstance().getContext();
		if(data != null)
		{
			// A missing key gives null instead of throwing, so a payload without key_action starts
			// nothing.
			String actionKey = data.optString("key_action", null);
			String uriKey = data.optString("key_uri", null);
			Uri uri = uriKey != null ? Uri.parse(uriKey) : null;
			if(actionKey != null)
			{
				Intent intent = new Intent();
				// Any action string other than the two known ones leaves the intent with no action
				// and only the URI set.
				switch (actionKey)
				{
					case "ACTION_VIEW":
						intent.setAction(Intent.ACTION_VIEW);
						break;

					case "ACTION_EDIT":
						intent.setAction(Intent.ACTION_EDIT);
						break;

					default:
						break;
				}
				intent.setData(uri);
				// REORDER_TO_FRONT brings an already running instance of the target activity
				// forward instead of stacking another copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				context.startActivity(intent);
			}
		}

		//this part is for when user presses a button
		if (actionType == OSNotificationAction.ActionType.ActionTaken)
		{

		}
	}
}

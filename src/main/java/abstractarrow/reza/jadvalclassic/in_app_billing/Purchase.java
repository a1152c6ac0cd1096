package abstractarrow.reza.jadvalclassic.in_app_billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase, read from the purchase data JSON that Bazaar signs.
 */
public class Purchase
{
	private final String sku;
	private final String token;

	public Purchase(String purchaseData) throws JSONException
	{
		JSONObject json = new JSONObject(purchaseData);
		sku = json.optString("productId");
		token = json.optString("purchaseToken");
	}

	public String getSku()
	{
		return sku;
	}

	public String getToken()
	{
		return token;
	}
}

/*
 * Fills a grid with one stage button per stage, up to Constants.CROSSWORD_MAX_STAGE, and marks
 * each button as locked or unlocked. The highest unlocked stage is read once from the "def_prefs"
 * store when the adapter is built. A stage unlocked after that shows as open only once a new
 * adapter is created. Each cell shows its 1-based stage number with a lock or open-lock icon above
 * it.
 */
package abstractarrow.reza.jadvalclassic.adapters;

import abstractarrow.reza.jadvalclassic.R;
import abstractarrow.reza.jadvalclassic.utilities.Constants;
import abstractarrow.reza.jadvalclassic.utilities.MySharedPreferences;
import abstractarrow.reza.jadvalclassic.utilities.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class GV_StageSelect extends BaseAdapter {

    Context mContext;
    int rowAndColumn;
    private MySharedPreferences prefs;
    /**
     * Defaults to 1 when nothing is stored, so the first stage is open on a fresh install.
     */
    int maxUnlockedStage;

    public GV_StageSelect (Context c) {
        mContext = c;
        prefs=new MySharedPreferences(mContext,"def_prefs");
        maxUnlockedStage = prefs.getInt("max_unlocked_stage",1);
    }

    public int getCount() {
        return Constants.CROSSWORD_MAX_STAGE;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_stage_select, null);
            holder = new ViewHolder();
            holder.stageNumber = (TextView) convertView.findViewById(R.id.tv_number_of_stage);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Positions are 0-based and stages are 1-based. With maxUnlockedStage 3, positions 0 to 2
        // show the open icon and position 3 (stage 4) shows the lock. Both branches set the
        // drawable, so a recycled cell never keeps the other icon.
        if(position + 1 > maxUnlockedStage) {
            holder.stageNumber.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_locked,0, 0);
        }
        else {
            holder.stageNumber.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_unlocked,0, 0);
        }

        holder.stageNumber.setText(Integer.toString(position + 1));
        holder.stageNumber.setTypeface(Utils.setMyTypeface(2, mContext));

        return convertView;
    }

    private static class ViewHolder {
        TextView stageNumber;

    }
}

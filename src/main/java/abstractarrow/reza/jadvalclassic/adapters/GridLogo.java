/*
 * Lays out a fixed grid of 12 cards whose letters come from the logo_titles string array, which
 * must hold at least 12 entries. An entry equal to "e", in either case, marks an empty slot. Its
 * card is made invisible but still takes up its place, so the other letters keep their grid
 * positions. Each card is sized from the screen width: one eighth wide and one seventh tall.
 */
package abstractarrow.reza.jadvalclassic.adapters;

import abstractarrow.reza.jadvalclassic.R;
import abstractarrow.reza.jadvalclassic.utilities.Utils;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class GridLogo extends BaseAdapter {

    private LayoutInflater inflater;
    private String[] titles;
    private int screenWidth;

    public GridLogo(Context context) {
        inflater = LayoutInflater.from(context);
        titles = context.getResources().getStringArray(R.array.logo_titles);
        screenWidth = Utils.getScreenWidth();
    }

    @Override
    public int getCount() {
        // The count is fixed and does not depend on the length of titles.
        return 12;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        final ViewHolder holder;

        if(view == null) {
            view = inflater.inflate(R.layout.item_logo, null);
            holder = new ViewHolder();

            holder.letter = (TextView) view.findViewById(R.id.tv_letter);
            holder.parent = (CardView) view.findViewById(R.id.cv_parent);

            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }

        // Both visibility checks run on every call. A recycled card that was hidden is shown again
        // when it gets a letter, and a shown card is hidden when it gets "e".
        if(titles[i].equalsIgnoreCase("e")) {
            holder.parent.setVisibility(View.INVISIBLE);
        }
        if(!titles[i].equalsIgnoreCase("e")) {
            holder.parent.setVisibility(View.VISIBLE);
            holder.letter.setText(titles[i]);
        }

        //set width & height
        holder.parent.setMinimumWidth(screenWidth / 8);
        holder.parent.setMinimumHeight(screenWidth / 7);
        // The card minimum and the TextView get the same size. A 1080-pixel screen gives 135 by
        // 154 pixels, because integer division rounds 1080 / 7 down.
        holder.letter.setWidth(screenWidth / 8);
        holder.letter.setHeight(screenWidth / 7);

        return view;
    }

    public static class ViewHolder {

        private TextView letter;
        private CardView parent;
    }
}

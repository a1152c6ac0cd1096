/*
 * Supplies the cells of a square crossword board to a grid view, one TextView per cell. The caller
 * passes the board's side length, the letters now placed and the correct letter for each cell,
 * both indexed by cell position. A cell holding "b" is drawn as a grey blocked square, and a cell
 * whose letter matches the correct one, ignoring case, turns green. Cell size and text size follow
 * the "place_size" preference.
 */
package abstractarrow.reza.jadvalclassic.adapters;

import abstractarrow.reza.jadvalclassic.R;
import abstractarrow.reza.jadvalclassic.utilities.MySharedPreferences;
import abstractarrow.reza.jadvalclassic.utilities.Utils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class GridCrossword extends BaseAdapter {

    int numberOfPlaces;
    ArrayList<String> randomLetters;
    String[] trueLetters;
    private int widthOfScreen;
    private MySharedPreferences prefs;
    private Context context;
    private int cellSize;


    public GridCrossword(Context context, ArrayList<String> randomLetters, String[] trueLetters, int savedNumberOfPlaces) {
        // The constructor takes the side length and squares it. A side of 6 gives 36 cells, so
        // randomLetters and trueLetters each need at least that many entries.
        this.numberOfPlaces = savedNumberOfPlaces * savedNumberOfPlaces;
        this.randomLetters = randomLetters;
        this.trueLetters = trueLetters;
        prefs = new MySharedPreferences(context, "def_prefs");
        widthOfScreen = Utils.getScreenWidth();
        this.context = context;
    }

    public int getCount() {
        return numberOfPlaces;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);

        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_crossword, null);
            holder = new ViewHolder();
            holder.letter = (TextView) convertView.findViewById(R.id.tv_letter);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A cell recycled from another position drops that position's colour.
            if (holder.position != position)
                holder.letter.setBackgroundResource(R.drawable.background_crossword);
        }
        // Stored so the next recycle of this view can tell whether it moved to a different
        // position.
        holder.position = position;

        // The marker "b", in either case, means a blocked cell: it gets no text and a grey fill.
        if(randomLetters.get(position).equalsIgnoreCase("b")) {
            holder.letter.setBackgroundColor(Color.parseColor("#7d7d7d"));
            holder.letter.setText("");
        }
        else {
            holder.letter.setText(randomLetters.get(position));
            // The comparison ignores case. A letter that does not match keeps whatever background
            // the cell already has.
            if(randomLetters.get(position).equalsIgnoreCase(trueLetters[position])) {
                holder.letter.setBackgroundColor(Color.parseColor("#c4df9b"));
            }
        }

        // Read for every cell, with 6 as the default. Cells are square: a 1080-pixel screen with
        // size 6 gives cells of 180 by 180 pixels.
        cellSize = prefs.getInt("place_size",6);
        holder.letter.setWidth(widthOfScreen / cellSize);
        holder.letter.setHeight(widthOfScreen / cellSize);
        holder.letter.setTextColor(Color.BLACK);
        // Only sizes 5, 6 and 9 set a text size; any other value leaves the size given by the
        // layout.
        if(cellSize == 5) {
            holder.letter.setTextSize(24);
        }
        else if(cellSize == 6) {
            holder.letter.setTextSize(20);
        }
        else if(cellSize == 9) {
            holder.letter.setTextSize(16);
        }

        return convertView;
    }

    public static class ViewHolder {
        TextView letter;
        int position;
    }
}

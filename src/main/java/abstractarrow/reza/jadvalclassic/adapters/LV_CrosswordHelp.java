/*
 * Shows crossword help as question-and-answer rows and filters them by a search text. The full
 * question and answer arrays from resources are kept unchanged. Two parallel lists hold only the
 * rows now shown. The constructor loads the arrays and fills the lists with every pair; search
 * rebuilds the lists and refreshes the view.
 */
package abstractarrow.reza.jadvalclassic.adapters;

import abstractarrow.reza.jadvalclassic.R;
import abstractarrow.reza.jadvalclassic.utilities.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class LV_CrosswordHelp extends BaseAdapter {

    Context context;
    /**
     * questions[i] and answers[i] belong together. Both arrays are read by the same index and must
     * be the same length.
     */
    String questions[];
    String answers[];
    private ArrayList<String> questionsToShow;
    private ArrayList<String> answersToShow;

    public LV_CrosswordHelp(Context context) {
        this.context = context;
        questionsToShow = new ArrayList<String>();
        answersToShow = new ArrayList<String>();
        parseContent();
        setDefaultList();
    }

    private void parseContent() {
        questions = context.getResources().getStringArray(R.array.crossword_help_questions);
        answers = context.getResources().getStringArray(R.array.crossword_help_answers);
    }

    private void setDefaultList() {
        for(int i = 0 ; i < questions.length ; i++) {
            questionsToShow.add(questions[i]);
            answersToShow.add(answers[i]);
        }
    }

    @Override
    public int getCount() {
        return questionsToShow.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_crossword_help, null);
            holder = new ViewHolder();
            holder.content = (TextView) convertView.findViewById(R.id.tv_q_and_a);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each row shows the question and a colon, then the answer in parentheses on the next
        // line.
        holder.content.setText(questionsToShow.get(position) + ": " + "\n" + " (" + answersToShow.get(position) +")");
        holder.content.setTypeface(Utils.setMyTypeface(3, context));
        // Questions longer than 40 characters are drawn at size 14 instead of 16.
        if(questionsToShow.get(position).length() >  40) {
            holder.content.setTextSize(14);
        }
        else {
            holder.content.setTextSize(16);
        }
        return convertView;
    }

    /**
     * Clears both lists first, so no row from the last search remains. An empty query restores
     * every row. Otherwise only pairs whose question contains the query are kept, and the match is
     * case-sensitive. A null query throws on length().
     */
    public void search(String query) {
        questionsToShow.clear();
        answersToShow.clear();
        if(query.length() == 0) {
            setDefaultList();
        }
        else {
            for(int i = 0 ; i < answers.length ; i++) {
                if(questions[i].contains(query)) {
                    questionsToShow.add(questions[i]);
                    answersToShow.add(answers[i]);
                }
            }
        }
        // Makes the attached list redraw from the rebuilt lists.
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView content;
    }
}

package panel;

import android.app.Activity;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Greeting words offered during a call: wordsAdapter shows them as a list (for the screen's
 * RecyclerView) and a tapped word goes to callback.
 */
public final class HiWordsPanel {
    public final Activity activity;
    public final WordsAdapter wordsAdapter = new WordsAdapter();
    public WordCallback callback;

    public HiWordsPanel(Activity activity) {
        this.activity = activity;
    }

    /** Told which word was tapped. */
    public interface WordCallback {
        void onWord(String word);
    }

    public final class WordsAdapter extends RecyclerView.Adapter<WordsAdapter.WordHolder> {
        private final List<String> words = new ArrayList<>();

        /** Shows words (null: none). */
        public void bindWords(List<String> newWords) {
            words.clear();
            if (newWords != null) {
                words.addAll(newWords);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public WordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            return new WordHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull WordHolder holder, int position) {
            String word = words.get(position);
            holder.text.setText(word);
            holder.text.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onWord(word);
                }
            });
        }

        @Override
        public int getItemCount() {
            return words.size();
        }

        public final class WordHolder extends RecyclerView.ViewHolder {
            public final TextView text;

            WordHolder(TextView text) {
                super(text);
                this.text = text;
            }
        }
    }
}

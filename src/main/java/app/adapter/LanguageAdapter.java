/*
 * Binds Language entries into rows. A tap moves the single selection to the tapped entry and
 * records its code on the activity held by the LanguageStateStore. No constructor sets the three
 * public fields, so all must be assigned before the list is shown: context is used for inflation,
 * languages on every bind and tap, and stateStore on each tap.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solletor.analog.antique.clockwally.Model.Language;
import com.solletor.analog.antique.clockwally.R;

import java.util.ArrayList;

import app.clock.ui.LanguageStateStore;

/**
 * The language list: flag, name and a mark on the chosen one. A tap marks that language and makes
 * it the one the screen's Done button saves.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageHolder> {

    public Context context;
    public ArrayList<Language> languages;
    public LanguageStateStore stateStore;

    public static class LanguageHolder extends RecyclerView.ViewHolder {
        public final ImageView flag;
        public final TextView name;
        public final RadioButton mark;

        public LanguageHolder(View view) {
            super(view);
            flag = view.findViewById(R.id.iv_flag);
            name = view.findViewById(R.id.tv_language);
            mark = view.findViewById(R.id.rb_language);
        }
    }

    @Override
    public LanguageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageHolder(LayoutInflater.from(context).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(final LanguageHolder holder, int position) {
        final Language language = languages.get(position);
        holder.flag.setImageResource(language.flag);
        holder.name.setText(language.name);
        holder.mark.setChecked(language.selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Other entries are cleared by identity rather than by code, so exactly one entry
                // ends up selected even if two entries share a code.
                for (Language other : languages) {
                    other.selected = other == language;
                }
                stateStore.activity.savedLanguageCode = language.code;
                // Rebinds every row, so the radio mark on the previously selected row is cleared
                // as well as the tapped one updated.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }
}

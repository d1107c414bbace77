package com.lannelio.flame.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lannelio.flame.R;
import com.lannelio.woodata.entities.response.CountryCallingCodeV2ItemRe;

import java.util.ArrayList;

import app.ui.dispatch.ViewClickListener;

/**
 * Calling-code picker of the phone forms. It shows the selected code; a tap opens the list of
 * codes below it, and a row tap selects that code and closes the list.
 */
public class PhoneBindSpinner extends LinearLayout {

    public CallingCodeAdapter adapter;
    public int selectedPosition = -1;
    public OnItemSelectedListener onItemSelectedListener;
    public final TextView codeView;
    public PopupWindow listWindow;

    public PhoneBindSpinner(Context context) {
        this(context, null);
    }

    public PhoneBindSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        codeView = new TextView(context);
        codeView.setText("+");
        codeView.setTextColor(0xFF333333);
        codeView.setTextSize(15);
        addView(codeView);
        setOnClickListener(new ViewClickListener(this, 17));
    }

    public CallingCodeAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CallingCodeAdapter adapter) {
        this.adapter = adapter;
        adapter.clickListener = new CallingCodeAdapter.OnCodeClickListener() {
            @Override
            public void onClick(int position) {
                setSelection(position);
                showList(false);
            }
        };
        listWindow = null;
    }

    /** Shows the code at position and tells the listener. */
    public void setSelection(int position) {
        selectedPosition = position;
        codeView.setText(adapter.items.get(position).callingCode);
        adapter.notifyDataSetChanged();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(position);
        }
    }

    /** Opens (true) or closes (false) the list of codes; an empty list does not open. */
    public void showList(boolean show) {
        if (!show) {
            if (listWindow != null) {
                listWindow.dismiss();
            }
            return;
        }
        if (adapter == null || adapter.items.isEmpty()) {
            return;
        }
        if (listWindow == null) {
            RecyclerView listView = new RecyclerView(getContext());
            listView.setLayoutManager(new LinearLayoutManager(getContext()));
            listView.setBackgroundColor(0xFFFFFFFF);
            listView.setAdapter(adapter);
            int height = (int) (getResources().getDisplayMetrics().density * 240);
            listWindow = new PopupWindow(listView, Math.max(getWidth(), (int) (getResources().getDisplayMetrics().density * 120)), height, true);
            listWindow.setOutsideTouchable(true);
        }
        adapter.notifyDataSetChanged();
        listWindow.showAsDropDown(this);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    /** Listener role of the bind-phone page towards the picker (no callbacks of its own). */
    public interface SpinnerListener {
    }

    /** Event role of the bind-phone page towards the picker (no callbacks of its own). */
    public interface SpinnerEventListener {
    }

    /**
     * Rows of calling codes: the code and the country's flag; a tap reports the row to
     * clickListener.
     */
    public static class CallingCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ArrayList<CountryCallingCodeV2ItemRe> items = new ArrayList<>();
        public OnCodeClickListener clickListener;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calling_code, parent, false);
            return new CallingCodeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            CountryCallingCodeV2ItemRe item = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.code)).setText(item.callingCode);
            ImageView icon = holder.itemView.findViewById(R.id.icon);
            Glide.with(icon.getContext()).load(item.nationalFlagUrl).into(icon);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public interface OnCodeClickListener {
            void onClick(int position);
        }

        public static class CallingCodeViewHolder extends RecyclerView.ViewHolder {
            public CallingCodeViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}

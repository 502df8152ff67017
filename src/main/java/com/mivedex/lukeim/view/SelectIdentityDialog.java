package com.mivedex.lukeim.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.adapter.SelectIdentityAdapter;

/**
 * Picks the identity (company and position) that the card shows: the list of identities, a
 * button to add one and one to save the choice; both close the dialog.
 */
public class SelectIdentityDialog extends Dialog {
    private final OnDialogClickListener listener;

    public SelectIdentityDialog(Context context, OnDialogClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_identity);
        RecyclerView rcvIdentity = findViewById(R.id.rcv_identity);
        rcvIdentity.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvIdentity.setAdapter(new SelectIdentityAdapter(getContext(), null));
        findViewById(R.id.btn_add).setOnClickListener(v -> {
            dismiss();
            listener.addClick();
        });
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            dismiss();
            listener.saveClick();
        });
    }

    public interface OnDialogClickListener {
        void addClick();

        void saveClick();
    }
}

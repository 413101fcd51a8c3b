/*
 * Dialog for editing a scene's note, prefilled with the scene's current note. Confirming hides the
 * keyboard. If the text changed, it shows the activity's loading indicator and sends the text
 * through CollectionApi with a NoteUpdateCallback. That callback writes the note back to the scene
 * and closes the dialog on success. Unchanged text just closes the dialog.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.branelia.network.api.CollectionApi;
import com.branelia.network.model.SceneModel;
import com.branelia.util.KeyboardUtils;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

/**
 * 备注对话框
 */
public class NoteEditDialog extends Dialog {

    @ResId(R.id.notify_edittext)
    private TextView noteEdit;

    @ResId(R.id.notify_confirm_btn)
    private ImageView confirmBtn;

    /**
     * Package-visible so NoteUpdateCallback can update scene.note and the activity's loading
     * state.
     */
    SceneModel scene;
    BaseFragmentActivity activity;

    public NoteEditDialog(BaseFragmentActivity activity, SceneModel scene) {
        super(activity, R.style.Transparent_Dialog);

        this.activity = activity;
        this.scene = scene;
        initView();
    }

    private void bindData() {
        noteEdit.setText(scene.note);
        confirmBtn.setOnClickListener(new NoteConfirmListener(this));
    }

    final void submitNote() {

        KeyboardUtils.hideKeyboard(activity);
        String note = noteEdit.getText().toString();
        // Comparing with scene.note avoids a request when nothing changed; an untouched field
        // dismisses at once.
        if(note == null || note.equals(scene.note)){
            dismiss();
            return;
        }

        // The dialog stays open while the request runs; only the callback closes it.
        activity.showLoading(true);
        CollectionApi.saveCollectionRemarks(scene.collectionId, note, new NoteUpdateCallback(this, note));
    }

    protected void initView() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_scene_note, null);
        setContentView(view);
        Injector.inject(this, view);
        bindData();
    }
}

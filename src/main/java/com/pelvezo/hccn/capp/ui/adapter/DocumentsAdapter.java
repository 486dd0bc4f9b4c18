/*
 * Shows the document names of one contract as a list, underlining each name and coloring it by
 * whether a stored file exists for that contract and document. Clicking a row passes that row's
 * metadata to the listener. The context and the listener are held only weakly, so coloring is
 * skipped and clicks are ignored once either has been released. No rows appear until setDocuments
 * supplies a list.
 */
package com.pelvezo.hccn.capp.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.model.contract.entity.DocumentMetadata;
import com.pelvezo.hccn.capp.ui.fragment.dialog.listener.OnDocumentClickListener;
import com.pelvezo.hccn.capp.util.CappUtils;
import com.pelvezo.hccn.capp.util.ResourceUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Adapter for the list of Documents
 *
 */
public class DocumentsAdapter extends RecyclerView.Adapter<DocumentsAdapter.DocumentsViewHolder> {

    /**
     * Held weakly, so when the context is gone updateTextColor leaves the text color as it was,
     * which for a recycled row is the color from its previous binding.
     */
    private WeakReference<Context> mContext;

    private WeakReference<OnDocumentClickListener> mOnDocumentClickListener;

    private ArrayList<DocumentMetadata> mDocuments;

    /**
     * Combined with each document's file name by CappUtils to build the storage file name that
     * updateTextColor looks up.
     */
    private String mContractNo;

    /**
     * Constructor
     *
     * @param context               Context
     * @param contractNo            contract number of contract associated with documents, used to check files stored in mobile storage
     * @param onDocumentClickListener OnDocumentClickListener
     */
    public DocumentsAdapter(Context context, String contractNo, OnDocumentClickListener onDocumentClickListener) {
        this.mContext = new WeakReference<>(context);
        this.mContractNo = contractNo;
        this.mOnDocumentClickListener = new WeakReference<>(onDocumentClickListener);
    }

    /**
     * View holder for a single document item
     */
    public static class DocumentsViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout vDocumentLayout;
        public TextView vDocumentName;
        public DocumentsViewHolder(View itemView) {
            super(itemView);

            vDocumentLayout = (LinearLayout) itemView.findViewById(R.id.layout_document);
            // Just below, the underline flag is OR-ed into the existing paint flags so the others
            // are kept; it is set once per holder rather than on every bind.
            vDocumentName = (TextView) itemView.findViewById(R.id.txt_document_name);
            //set underlines
            vDocumentName.setPaintFlags(vDocumentName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    @Override
    public DocumentsAdapter.DocumentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_document, parent, false);
        DocumentsAdapter.DocumentsViewHolder holder = new DocumentsAdapter.DocumentsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final DocumentsViewHolder holder, int position) {
        // Only positions below getItemCount are bound, and that count is 0 while no list is set,
        // so this get is not reached on a null list.
        final DocumentMetadata documentMetadata = mDocuments.get(position);
        holder.vDocumentName.setText(documentMetadata.getName());

        updateTextColor(holder.vDocumentName, documentMetadata);

        // A new listener is set on each bind and captures this position's metadata, so a recycled
        // row reports the document it currently shows.
        holder.vDocumentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped silently when the listener has been released.
                if (mOnDocumentClickListener != null && mOnDocumentClickListener.get() != null) {
                    mOnDocumentClickListener.get().onDocumentClick(documentMetadata);
                }
            }
        });
    }

    /**
     * Check whether document is downloaded in a storage and change color of the text depending on result.
     * If document exists results in gray text, if not results with gray darker text
     *
     * @param vDocumentName       TextView from which color must be changed
     * @param documentMetadata    DocumentMetadata
     */
    private void updateTextColor(TextView vDocumentName, DocumentMetadata documentMetadata) {
        if (mContext != null && mContext.get() != null) {
            Context context = mContext.get();
            String documentFileName = CappUtils.createDocumentStorageFileName(mContractNo, documentMetadata.getFileName());
            File documentFile = ResourceUtils.getFile(context, documentFileName);
            int colorRes;
            // A null from ResourceUtils.getFile is treated as "not stored", so the name shows
            // gray_darker; a found file shows gray.
            if (documentFile != null) {
                colorRes = R.color.gray;
            } else {
                colorRes = R.color.gray_darker;
            }
            int color = ContextCompat.getColor(context, colorRes);
            vDocumentName.setTextColor(color);
        }
    }

    @Override
    public int getItemCount() {
        // Reports 0 until setDocuments has been called, so the list starts out empty.
        return mDocuments != null ? mDocuments.size() : 0;
    }

    public void setDocuments(ArrayList<DocumentMetadata> documents) {
        // Keeps the caller's list itself, so later changes to that list change what is bound on
        // the next bind.
        this.mDocuments = documents;
    }
}

/*
 * Shows a list of MessageObject entries, one messages_item_layout row each, with the row's text
 * set to the entry's content string. onCreateViewHolder inflates a row and the static holder
 * caches its text view; onBindViewHolder looks up the message by position and writes its content
 * into that view.
 */
package ir.solvoria.driver.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.solvoria.driver.R;
import ir.solvoria.driver.utils.MessageObject;

import java.util.List;

public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.MessagesViewHolder> {

    /**
     * Held by reference, so the row count follows the caller's list; after changing it the caller
     * must notify the adapter for rows to update.
     */
    List<MessageObject> messages;
    private Context context;

    public MessagesAdapter(List<MessageObject> messages, Context context) {
        this.context = context;
        Typeface typefaceTitle = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSansMobile.ttf");
        Typeface typefaceBody = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSansMobile.ttf");
        Typeface typefaceValue = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSansMobile.ttf");
        Typeface typefaceValues = Typeface.createFromAsset(context.getAssets(), "fonts/IRANSansMobile.ttf");

        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only delegates to the base class.
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(final MessagesViewHolder claimListViewHolder, final int position) {


        claimListViewHolder.contentText.setText(messages.get(position).content);

    }

    @Override
    public MessagesViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates from the parent's context rather than the stored one, without attaching, so
        // RecyclerView can add the row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.messages_item_layout, viewGroup, false);

        return new MessagesViewHolder(itemView);
    }

    public static class MessagesViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;

        MessagesViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.message_content);


        }

    }
}

/*
 * Binds a list of string maps to drop_pickup_layout rows, showing each map's "location name"
 * entry. The adapter keeps the caller's list reference: updateItems only redraws after the caller
 * edits that list in place, while updateBlankItems swaps in another list. A row click goes through
 * its view holder to the single registered listener, carrying the row's current adapter position.
 */
package ir.solvoria.driver.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.solvoria.driver.databinding.DropPickupLayoutBinding;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the "location name" of each address row; a tap hands the row's position to the listener.
 */
public class PickupDropLocationAdapter extends RecyclerView.Adapter<PickupDropLocationAdapter.LocationViewHolder> {
    private final Context context;
    private ArrayList<HashMap<String, String>> items;
    private OnDraoppickupClickListener listener;

    public PickupDropLocationAdapter(Context context, ArrayList<HashMap<String, String>> items) {
        this.context = context;
        this.items = items;
    }

    public interface OnDraoppickupClickListener {
        void PickupDropClick(int position);
    }

    public void setOnDropPickupClickListener(OnDraoppickupClickListener listener) {
        this.listener = listener;
    }

    public void updateItems() {
        notifyDataSetChanged();
    }

    public void updateBlankItems(ArrayList<HashMap<String, String>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LocationViewHolder(DropPickupLayoutBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LocationViewHolder holder, int position) {
        holder.binding.txtLocationName.setText(items.get(position).get("location name"));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class LocationViewHolder extends RecyclerView.ViewHolder {
        final DropPickupLayoutBinding binding;

        LocationViewHolder(DropPickupLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The listener is read at click time, so one set after the rows exist still gets
            // clicks. getAdapterPosition can be NO_POSITION (-1) while the list is being rebuilt.
            binding.layoutMain.setOnClickListener(v -> {
                if (listener != null) {
                    listener.PickupDropClick(getAdapterPosition());
                }
            });
        }
    }
}

/*
 * Loads the driver's messages by posting the saved app token to messagesUrl and appends each
 * "content" to the list MessagesAdapter shows. Sending posts the trimmed text to sendMessageUrl.
 * Only after a success reply does it clear the field and append the text locally, without
 * reloading. Both requests go through BaseActivity.onSuccess, so a failure leaves the list as it
 * was.
 */
package ir.solvoria.driver;

import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.koushikdutta.ion.Ion;

import ir.solvoria.driver.Adapter.MessagesAdapter;
import ir.solvoria.driver.databinding.ActivityMessagesBinding;
import ir.solvoria.driver.utils.MessageObject;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * The driver's messages from the server, oldest first, and a field to send one.
 */
public class MessagesActivity extends BaseActivity {
    /**
     * Filled in place; every change is followed by a notify call on adapter.
     */
    private final ArrayList<MessageObject> messages = new ArrayList<>();
    private ActivityMessagesBinding binding;
    private MessagesAdapter adapter;
    private String appToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMessagesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        appToken = PreferenceManager.getDefaultSharedPreferences(this).getString("AppToken", "");
        adapter = new MessagesAdapter(messages, this);
        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        binding.rv.setAdapter(adapter);
        binding.imgBack.setOnClickListener(v -> finish());
        binding.send.setOnClickListener(v -> send());
        attachSideMenu(binding.layoutSlidemenu, "messages");
        Ion.with(this).load(Url.messagesUrl)
                .setBodyParameter("app_token", appToken)
                .asString()
                .setCallback(onSuccess(json -> {
                    // Rows are appended in the order the server lists them, after any already
                    // present.
                    JSONArray list = json.getJSONArray("messages");
                    for (int i = 0; i < list.length(); i++) {
                        messages.add(new MessageObject(list.getJSONObject(i).getString("content")));
                    }
                    adapter.notifyDataSetChanged();
                }));
    }

    private void send() {
        // Captured before the request, so the row appended later is exactly what was sent even if
        // the field changes meanwhile.
        final String content = binding.message.getText().toString().trim();
        if (content.isEmpty()) {
            toast(R.string.empty_message);
            return;
        }
        Ion.with(this).load(Url.sendMessageUrl)
                .setBodyParameter("app_token", appToken)
                .setBodyParameter("content", content)
                .asString()
                .setCallback(onSuccess(json -> {
                    binding.message.setText("");
                    messages.add(new MessageObject(content));
                    // Notifying only the new last position avoids rebinding shown rows; with 4
                    // messages before, the new row is at position 4.
                    adapter.notifyItemInserted(messages.size() - 1);
                }));
    }
}

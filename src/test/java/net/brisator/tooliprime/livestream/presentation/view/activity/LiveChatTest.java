/*
 * Exercises the live channel chat end to end: LiveStreamActivity is started with a channel that
 * supports chat, the test waits until the stub server lists the viewer among the room's members,
 * and the chat thread is reached by tapping a message as it appears in the preview. Traffic from
 * other users goes straight to the chat server through chatCall, which first fetches that user's
 * chat token and user id from the main server and sends them as headers on an OkHttp call.
 * Assertions check both the server side (lastMessage, room members) and the thread adapter's rows,
 * where DATE rows are skipped.
 */
package net.brisator.tooliprime.livestream.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.brisator.toolidependency.chat.message.ChatMessage;
import net.brisator.toolidependency.chat.message.DeliveryStatus;
import net.brisator.toolidependency.chat.message.MessageType;
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelDetails;
import net.brisator.toolidependency.livestream.channels.model.ChannelSelection;
import net.brisator.tooliprime.livestream.chat.gif.ui.GifFragment;
import net.brisator.tooliprime.livestream.chat.preview.FullImagePreviewFragment;
import net.brisator.tooliprime.livestream.chat.preview.presentaion.view.chatpreview.ChatPreviewFragment;
import net.brisator.tooliprime.livestream.chat.preview.presentaion.view.custom.ChatPreviewExpandArrowView;
import net.brisator.tooliprime.livestream.chat.providers.input.injectors.ChatThreadFragment;
import net.brisator.tooliprime.livestream.chat.sticker.adapter.StickersAdapter;
import net.brisator.tooliprime.livestream.chat.sticker.picker.StickerPickerFragment;
import net.brisator.tooliprime.usermanagement.profile.myprofile.presentation.EditMyProfileActivity;
import net.brisator.tooliprime.usermanagement.profile.myprofile.presentation.MyProfileActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;

/**
 * The chat of a live channel (D13-D15, D17), from LiveStreamActivity opened as the channel lists
 * open it (createIntentWithModel with the channel), against the chat rooms of stubs/server.
 */
public class LiveChatTest extends ProgramTest {

    /**
     * One client is shared by every direct chat call, and each call closes its response in
     * try-with-resources.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** The News 24 channel as the server lists it: its chat is room-news. */
    private static ChannelDetails newsChannel() {
        // The channel model is built locally with only its id, name, chat support and room id set.
        ChannelDetails channel = new ChannelDetails();
        channel.setId("channel-news");
        channel.setName("News 24");
        channel.setSupportsChat(true);
        channel.setChatRoomId("room-news");
        return channel;
    }

    private static ChannelDetails stadiumChannel() {
        // Same shape as newsChannel but pointing at room-stadium, for the channel switch in the
        // first test.
        ChannelDetails channel = new ChannelDetails();
        channel.setId("channel-stadium");
        channel.setName("Stadium One");
        channel.setSupportsChat(true);
        channel.setChatRoomId("room-stadium");
        return channel;
    }

    private static ActivityController<LiveStreamActivity> openChannel(ChannelDetails channel) {
        // Wraps the channel in a ChannelSelection.ChannelItem with false, null and false for the
        // other arguments; the controller is returned so a test can send a new intent or drive the
        // lifecycle.
        Intent intent = LiveStreamActivity.Companion.createIntentWithModel(RuntimeEnvironment.getApplication(),
                new ChannelSelection.ChannelItem(channel, false, null, false));
        return start(LiveStreamActivity.class, intent);
    }

    /** A call to the chat server as another user, with that user's chat credentials. */
    private static JsonObject chatCall(String user, String password, String path, RequestBody body) throws IOException {
        // A null body means GET and any body means POST.
        return chatCall(user, password, body == null ? "GET" : "POST", path, body);
    }

    private static JsonObject chatCall(String user, String password, String method, String path, RequestBody body)
            throws IOException {
        // Every chat call fetches fresh chat credentials for the user from the main server, which
        // costs one extra request per call.
        JsonObject credentials = serverCall(user, password, "GET", "/mobile/user/chat", null).getAsJsonObject("result");
        Request request = new Request.Builder().url("http://" + server.address() + path)
                .header("X-Auth-Token", credentials.get("token").getAsString())
                .header("X-User-Id", credentials.get("userId").getAsString())
                .method(method, body).build();
        try (Response response = HTTP.newCall(request).execute()) {
            // The body must parse as a JSON object; an array or non-JSON reply throws here.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private static void postAsKarim(String roomId, String text) throws IOException {
        // The JSON is built by string concatenation, so the room id and text must hold no quotes
        // or backslashes.
        chatCall(KARIM, KARIM_PASSWORD, "/api/v1/chat.sendMessage", RequestBody.create(MediaType.parse("application/json"),
                "{\"message\":{\"rid\":\"" + roomId + "\",\"msg\":\"" + text + "\"}}"));
    }

    /**
     * The chat thread, opened as a viewer opens it: by tapping a new message while the preview
     * shows it (the preview fades each message out again).
     */
    private static ChatThreadFragment openThreadFromPreview(LiveStreamActivity activity, String newMessage) throws IOException {
        // Defaults the chat user id to chat-user-1001, the id the tests expect for the usual
        // signed-in account.
        return openThreadFromPreview(activity, "chat-user-1001", newMessage);
    }

    private static ChatThreadFragment openThreadFromPreview(LiveStreamActivity activity, String chatUserId, String newMessage)
            throws IOException {
        waitFor("the chat preview", () -> fragment(activity, ChatPreviewFragment.class));
        // The new message is posted only after the viewer is listed in room-news, so it reaches
        // the viewer live.
        waitUntil("joining room-news", () -> server.chatRoomMembers("room-news").contains(chatUserId));
        // The preview lets through one message a second, history included.
        long end = System.currentTimeMillis() + 1500;
        waitUntil("a second after the history", () -> System.currentTimeMillis() > end);
        // The listener taps each message added to the preview, and tapping the new one is what
        // opens the thread.
        List<String> previewed = watchPreview(activity, true);
        postAsKarim("room-news", newMessage);
        // previewed grows only from the hierarchy callbacks, so this passes once the new message's
        // view has been added.
        waitUntil("the new message in the preview", () -> previewed.contains(newMessage));
        return waitFor("the chat thread", () -> fragment(activity, ChatThreadFragment.class));
    }

    /** The texts of the messages that the preview shows from now on, each tapped where tap is set. */
    private static List<String> watchPreview(LiveStreamActivity activity, boolean tap) {
        // A ViewGroup holds a single hierarchy listener, so a later call replaces the earlier one
        // and its list stops growing.
        List<String> previewed = new ArrayList<>();
        ((ViewGroup) activity.findViewById(R.id.clMessagesContainer)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View message) {
                        // Each child added to the container must contain a txtMessage TextView; a
                        // child without one would throw here.
                        previewed.add(((TextView) message.findViewById(R.id.txtMessage)).getText().toString());
                        if (tap) {
                            // The tap happens inside the callback, on the view being added.
                            message.performClick();
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View message) {
                    }
                });
        // The list keeps filling after it is returned, so callers poll it.
        return previewed;
    }

    @Test
    public void joinsTheChannelChatReadsItsHistoryAndLeavesItForTheNextChannel() throws IOException {
        signIn(NADIA, NADIA_PASSWORD);
        // The controller is kept because the test later delivers a second channel through it.
        ActivityController<LiveStreamActivity> controller = openChannel(newsChannel());
        LiveStreamActivity activity = controller.get();

        // The two history messages and the message that opened the thread must all show in the
        // thread.
        openThreadFromPreview(activity, "Who is watching tonight?");
        waitForMessage(activity, "Markets are up again today.");
        waitForMessage(activity, "Good morning, is the briefing on yet?");
        waitForMessage(activity, "Who is watching tonight?");

        postAsKarim("room-news", "Breaking news on now");
        waitForMessage(activity, "Breaking news on now");

        // newIntent hands the stadium channel to the same activity instance; the server must then
        // drop the viewer from room-news, list it in room-stadium, and that room's history must
        // show.
        controller.newIntent(LiveStreamActivity.Companion.createIntentWithModel(RuntimeEnvironment.getApplication(),
                new ChannelSelection.ChannelItem(stadiumChannel(), false, null, false)));
        waitUntil("leaving room-news", () -> !server.chatRoomMembers("room-news").contains("chat-user-1001"));
        waitUntil("joining room-stadium", () -> server.chatRoomMembers("room-stadium").contains("chat-user-1001"));
        waitForMessage(activity, "What a goal!");
    }

    /** The live screen opened by channel id, as search and links open it, joins the channel's chat room too. */
    @Test
    public void joinsTheChatOfAChannelOpenedById() {
        signIn(NADIA, NADIA_PASSWORD);
        // Only the channel id is passed and the test supplies no room id, yet room-news must still
        // be joined.
        start(LiveStreamActivity.class, LiveStreamActivity.Companion.createIntentWithChannelId(
                RuntimeEnvironment.getApplication(), "channel-news"));
        waitUntil("joining room-news", () -> server.chatRoomMembers("room-news").contains("chat-user-1001"));
    }

    /** The newest message of a room as the server holds it. */
    private static JsonObject lastMessage(String roomId) {
        try {
            // Asks for one message at offset zero; get(0) throws if the room holds no messages.
            return chatCall(NADIA, NADIA_PASSWORD, "/api/v1/channels.messages?roomId=" + roomId + "&offset=0&count=1", null)
                    .getAsJsonArray("messages").get(0).getAsJsonObject();
        } catch (IOException e) {
            // Rethrown unchecked so the method can be called inside waitUntil lambdas, which
            // cannot throw IOException.
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Test
    public void sendsATextMessage() throws IOException {
        signIn(NADIA, NADIA_PASSWORD);
        LiveStreamActivity activity = openChannel(newsChannel()).get();
        openThreadFromPreview(activity, "Say hello");
        waitForMessage(activity, "Markets are up again today.");

        // Tapping the placeholder opens the editing field; the main looper then runs 300 ms of
        // virtual time before the text is typed.
        waitForView(activity, R.id.txtMessageInput).performClick();
        EditText input = (EditText) waitForView(activity, R.id.edtSendMessageTextMsg);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        input.setText("Hello from Nadia");
        waitForView(activity, R.id.sendMessageButtonParent).performClick();
        waitForMessage(activity, "Hello from Nadia");
        // Polled because the send completes asynchronously; the sender must be the viewer's chat
        // user.
        waitUntil("the message on the server", () -> text(lastMessage("room-news")).equals("Hello from Nadia"));
        assertEquals("chat-user-1001", lastMessage("room-news").getAsJsonObject("u").get("_id").getAsString());
    }

    /**
     * Two messages written offline and sent again, one after the other, once the network is back:
     * each shows once, as sent, in the order sent.
     */
    @Test
    public void showsMessagesSentAgainOnceEachInTheOrderSent() throws IOException {
        signIn(NADIA, NADIA_PASSWORD);
        LiveStreamActivity activity = openChannel(newsChannel()).get();
        ChatThreadFragment thread = openThreadFromPreview(activity, "Resend them");
        waitForMessage(activity, "Markets are up again today.");
        // Removing the active network makes the app see no connection, and the original
        // NetworkInfo is kept for restoring later.
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo online = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        for (String text : new String[] {"First one offline", "Second one offline"}) {
            waitForView(activity, R.id.txtMessageInput).performClick();
            EditText input = (EditText) waitForView(activity, R.id.edtSendMessageTextMsg);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            input.setText(text);
            waitForView(activity, R.id.sendMessageButtonParent).performClick();
            // Each message written offline must still show in the thread.
            waitForMessage(activity, text);
        }
        network.setActiveNetworkInfo(online);
        for (String text : new String[] {"First one offline", "Second one offline"}) {
            RecyclerView list = activity.findViewById(R.id.rcChatMainThread);
            // The row index is recomputed from the adapter for each message instead of being kept
            // from the first loop.
            int row = rowOf(thread, text);
            list.scrollToPosition(row);
            idle();
            // Tapping the row's send error icon resends that message.
            list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.imgChatSendError).performClick();
            // The lambda looks the row up again on every poll, so it follows the message if its
            // position changes while it is resent.
            waitUntil("\"" + text + "\" sent", () -> thread.chatAdapter.getMessages().get(rowOf(thread, text)).getStatus() == DeliveryStatus.RECEIVED);
        }
        List<ChatMessage> rows = thread.chatAdapter.getMessages();
        // After both resends, the two must be the last two rows in send order.
        assertEquals("First one offline", rows.get(rows.size() - 2).getRemoteMessage().getText());
        assertEquals("Second one offline", rows.get(rows.size() - 1).getRemoteMessage().getText());
        // rowOf returns the first match, so an index equal to the last row proves the second text
        // appears only once.
        assertEquals(rows.size() - 1, rowOf(thread, "Second one offline"));
    }

    /** The first message row with that text. */
    private static int rowOf(ChatThreadFragment thread, String text) {
        List<ChatMessage> rows = thread.chatAdapter.getMessages();
        for (int i = 0; i < rows.size(); i++) {
            // DATE rows are skipped before the remote text is read, and the earliest matching row
            // wins.
            if (rows.get(i).getType() != MessageType.DATE && text.equals(rows.get(i).getRemoteMessage().getText())) {
                return i;
            }
        }
        // A missing text fails the test instead of returning -1.
        throw new AssertionError("no row \"" + text + "\"");
    }

    @Test
    public void showsAPhotoFullSize() throws IOException {
        signIn(NADIA, NADIA_PASSWORD);
        LiveStreamActivity activity = openChannel(newsChannel()).get();
        openThreadFromPreview(activity, "A photo is coming");
        openPhotoFullSize(activity);
        ImageView full = (ImageView) waitForView(activity, R.id.imgFullImageThumb);
        // The full-size view exists before its image loads, so the drawable is polled.
        waitUntil("the photo full size", () -> full.getDrawable() != null);
    }

    /** Another viewer's photo in the thread, tapped: shown full size. */
    private static void openPhotoFullSize(LiveStreamActivity activity) throws IOException {
        // Uploads the generated JPEG to room-news as the other account, as multipart form data
        // with an empty msg and a description.
        chatCall(KARIM, KARIM_PASSWORD, "/api/v1/rooms.upload/room-news", new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "stadium.jpg", RequestBody.create(MediaType.parse("image/jpeg"), Files.readAllBytes(photo().toPath())))
                .addFormDataPart("msg", "")
                .addFormDataPart("description", "karim-photo")
                .build());
        // Scrolls to the first IMAGE row, then takes the first imgChatPhoto view found in the list
        // and returns it only once shown; otherwise the wait polls again.
        View photo = waitFor("the photo in the thread", () -> {
            ChatThreadFragment thread = fragment(activity, ChatThreadFragment.class);
            RecyclerView list = activity.findViewById(R.id.rcChatMainThread);
            for (int i = 0; i < thread.chatAdapter.getMessages().size(); i++) {
                if (thread.chatAdapter.getMessages().get(i).getType() == MessageType.IMAGE) {
                    list.scrollToPosition(i);
                    idle();
                    View view = list.findViewById(R.id.imgChatPhoto);
                    return view != null && view.isShown() ? view : null;
                }
            }
            return null;
        });
        // Not from Glide's caches: the preview fetches the photo with the viewer's chat token.
        Glide.get(activity).clearMemory();
        // Glide's clearDiskCache must not run on the main thread, so it runs on a background pool
        // and join blocks until it finishes.
        CompletableFuture.runAsync(Glide.get(activity)::clearDiskCache).join();
        photo.performClick();
        waitFor("the full image", () -> fragment(activity, FullImagePreviewFragment.class));
    }

    @Test
    public void closesEachChatPanelAndStaysOnTheLiveScreen() throws IOException {
        signIn(NADIA, NADIA_PASSWORD);
        LiveStreamActivity activity = openChannel(newsChannel()).get();
        openThreadFromPreview(activity, "Panels open and close");

        waitForView(activity, R.id.imgGifOnChat).performClick();
        RecyclerView gifs = (RecyclerView) waitForView(activity, R.id.rvGif);
        // Eight trending GIFs plus the trailing loading row; the first GIF is sent.
        waitUntil("the trending GIFs", () -> gifs.getAdapter().getItemCount() == 8 + 1);
        idle();
        gifs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgGif).performClick();
        waitUntil("the GIF on the server", () -> text(lastMessage("room-news")).startsWith("#GIF#"));
        // The activity must keep running after the GIF is sent and after each panel is closed.
        assertFalse(activity.isFinishing());
        waitUntil("the GIF panel closed", () -> fragment(activity, GifFragment.class) == null);

        // The same sticker button both opens and closes its panel.
        waitForView(activity, R.id.imgStickerOnChatExit).performClick();
        waitFor("the sticker panel", () -> fragment(activity, StickerPickerFragment.class));
        activity.findViewById(R.id.imgStickerOnChatExit).performClick();
        assertFalse(activity.isFinishing());
        waitUntil("the sticker panel closed", () -> fragment(activity, StickerPickerFragment.class) == null);

        openPhotoFullSize(activity);
        waitForView(activity, R.id.imgFullImageClose).performClick();
        assertFalse(activity.isFinishing());
        waitUntil("the photo closed", () -> fragment(activity, FullImagePreviewFragment.class) == null);
        // After the photo closes, the thread is still attached.
        waitFor("the chat thread", () -> fragment(activity, ChatThreadFragment.class));
    }

    @Test
    public void showsMessagesReceivedLiveBelowTheHistoryInTheOrderSent() throws IOException {
        signIn(NADIA, NADIA_PASSWORD);
        LiveStreamActivity activity = openChannel(newsChannel()).get();
        ChatThreadFragment thread = openThreadFromPreview(activity, "Live one");
        waitForMessage(activity, "Markets are up again today.");
        postAsKarim("room-news", "Live two");
        // Two posts in a row must arrive below the history in the order posted; waiting for the
        // second is enough, since both positions are then asserted.
        postAsKarim("room-news", "Live three");
        waitForMessage(activity, "Live three");
        List<ChatMessage> rows = thread.chatAdapter.getMessages();
        assertEquals("Live two", rows.get(rows.size() - 2).getRemoteMessage().getText());
        assertEquals("Live three", rows.get(rows.size() - 1).getRemoteMessage().getText());
    }

    @Test
    public void sendsAPhotoFromTheGallery() throws IOException {
        signIn(NADIA, NADIA_PASSWORD);
        LiveStreamActivity activity = openChannel(newsChannel()).get();
        openThreadFromPreview(activity, "Show us the studio");
        waitForMessage(activity, "Markets are up again today.");
        // Storage permission is granted up front, so no permission prompt stands in the way of the
        // attachment flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        waitForView(activity, R.id.imgAttachment).performClick();
        // The dialog's second option is the gallery choice.
        waitForDialog("Choose from gallery").findViewById(R.id.second_option).performClick();
        // The app starts the picker for a result; the test captures that request and answers it
        // itself.
        ShadowActivity.IntentForResult pick = waitFor("the gallery", () -> shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The gallery hands back a content Uri, here one that the app's own file provider serves.
        File picture = new File(Environment.getExternalStorageDirectory(), "Download/studio.jpg");
        // Creates the Download folder if needed and copies the generated JPEG into it, replacing
        // any file from an earlier run.
        picture.getParentFile().mkdirs();
        Files.copy(photo().toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Turns the file into a content Uri through the provider authority
        // com.sacaps.toolitv.provider.
        Uri uri = FileProvider.getUriForFile(activity, "com.sacaps.toolitv.provider", picture);
        // Hands RESULT_OK back to the captured request, with the Uri as its data.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

        // The upload is done once the newest server message has attachments; its sender and its
        // title, the file name, are then checked.
        waitUntil("the photo on the server", () -> lastMessage("room-news").has("attachments"));
        JsonObject sent = lastMessage("room-news");
        assertEquals("chat-user-1001", sent.getAsJsonObject("u").get("_id").getAsString());
        assertEquals("studio.jpg", sent.getAsJsonArray("attachments").get(0).getAsJsonObject().get("title").getAsString());
        ChatThreadFragment thread = fragment(activity, ChatThreadFragment.class);
        // The thread shows the photo as sent: no longer waiting on its upload.
        RecyclerView list = activity.findViewById(R.id.rcChatMainThread);
        // Polls the first IMAGE row and passes once it is bound with the photo shown and its
        // upload progress hidden; a row not yet bound after scrolling returns false and is
        // retried.
        waitUntil("the photo sent", () -> {
            for (int i = 0; i < thread.chatAdapter.getMessages().size(); i++) {
                if (thread.chatAdapter.getMessages().get(i).getType() == MessageType.IMAGE) {
                    list.scrollToPosition(i);
                    idle();
                    RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                    return row != null && row.itemView.findViewById(R.id.imgChatPhoto).isShown()
                            && !row.itemView.findViewById(R.id.progressChatPhotoSendLoading).isShown();
                }
            }
            return false;
        });
    }

    @Test
    public void sendsAStickerAndAGif() throws IOException {
        signIn(NADIA, NADIA_PASSWORD);
        LiveStreamActivity activity = openChannel(newsChannel()).get();
        openThreadFromPreview(activity, "Stickers please");

        waitForView(activity, R.id.imgStickerOnChatExit).performClick();
        RecyclerView stickers = (RecyclerView) waitForView(activity, R.id.rvStickers);
        // Three stickers are expected; the one at position 1 is sent, and the server stores it as
        // #STICK# followed by the file name.
        waitUntil("the stickers", () -> stickers.getAdapter() != null && stickers.getAdapter().getItemCount() == 3);
        stickers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgStickerItem).performClick();
        waitUntil("the sticker on the server", () -> text(lastMessage("room-news")).equals("#STICK#goal.png"));

        waitForView(activity, R.id.imgGifOnChat).performClick();
        RecyclerView gifs = (RecyclerView) waitForView(activity, R.id.rvGif);
        // The GIF list ends with a loading row.
        waitUntil("the trending GIFs", () -> gifs.getAdapter().getItemCount() == 8 + 1);
        ((SearchView) activity.findViewById(R.id.svGif)).setQuery("popcorn", false);
        // The query is set without submitting it, and the wait expects one result plus the loading
        // row, 1 + 1.
        waitUntil("the GIFs found", () -> gifs.getAdapter().getItemCount() == 1 + 1);
        idle();
        gifs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgGif).performClick();
        // A sent GIF is stored as text starting with #GIF# and containing the GIF's id.
        waitUntil("the GIF on the server", () -> text(lastMessage("room-news")).startsWith("#GIF#")
                && text(lastMessage("room-news")).contains("gif-popcorn"));

        // The GIF sent (once the server has it) and one received show as GIF rows.
        postAsKarim("room-news", "#GIF#https://media.giphy.example/media/gif-wow/giphy.gif?rid=giphy.gif");
        ChatThreadFragment thread = fragment(activity, ChatThreadFragment.class);
        for (String gif : new String[] {"gif-popcorn", "gif-wow"}) {
            waitUntil("the GIF row of " + gif, () -> thread.chatAdapter.getMessages().stream().anyMatch(m -> m.getType() == MessageType.GIF
                    && m.getRemoteMessage().getText().startsWith("https://media.giphy.example/media/" + gif)));
        }
    }

    @Test
    public void offersANewStickerWhoseNameEndsAStoredOne() throws IOException {
        signIn(NADIA, NADIA_PASSWORD);
        // An earlier session stored the stickers of December 2023, "own-goal" among them; "goal" came later.
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("TooliPrime_Pref", 0);
        // Seeds one stored sticker name, comma-terminated, and a last-update timestamp before the
        // chat opens.
        preferences.edit().putString("PREF_KEY_STICKERS", "own-goal.png,")
                .putString("PREF_KEY_UPDATED_SINCE_STICKERS", "2023-12-01T10:00:00.000+0000").commit();
        LiveStreamActivity activity = openChannel(newsChannel()).get();
        openThreadFromPreview(activity, "Stickers please");
        // Waits until the stored list has been extended with popcorn.png.
        waitUntil("the stickers stored", () -> preferences.getString("PREF_KEY_STICKERS", "").contains("popcorn.png"));

        waitForView(activity, R.id.imgStickerOnChatExit).performClick();
        RecyclerView stickers = (RecyclerView) waitForView(activity, R.id.rvStickers);
        waitUntil("the stickers", () -> stickers.getAdapter() != null);
        // own-goal.png stays first and goal.png is still offered, although own-goal.png ends with
        // goal.png.
        assertEquals(Arrays.asList("own-goal.png", "thumbs-up.png", "goal.png", "popcorn.png"),
                ((StickersAdapter) stickers.getAdapter()).getStickers());
    }

    @Test
    public void showsNoNewMessageInThePreviewWhileTheThreadIsOpen() throws IOException {
        signIn(NADIA, NADIA_PASSWORD);
        LiveStreamActivity activity = openChannel(newsChannel()).get();
        openThreadFromPreview(activity, "Open the thread");
        // Replaces the tapping listener with a passive one, so previewed now records additions
        // without opening anything.
        List<String> previewed = watchPreview(activity, false);
        // The preview lets through one message a second.
        long end = System.currentTimeMillis() + 1500;
        waitUntil("a second after the last preview", () -> System.currentTimeMillis() > end);
        postAsKarim("room-news", "Seen only in the thread");
        // Once the spacing has passed, a new message must reach the thread while previewed stays
        // empty.
        waitForMessage(activity, "Seen only in the thread");
        idle();
        assertEquals(List.of(), previewed);
    }

    @Test
    public void collapsesAndExpandsThePreviewAndKeepsItsState() throws IOException {
        signIn(NADIA, NADIA_PASSWORD);
        ActivityController<LiveStreamActivity> controller = openChannel(newsChannel());
        ChatPreviewExpandArrowView arrow = (ChatPreviewExpandArrowView) waitForView(controller.get(), R.id.chatPreviewExpandArrow);
        // The preview starts expanded; one click collapses it and hides the message container.
        waitUntil("the preview expanded", arrow::isExpanded);
        arrow.performClick();
        assertFalse(arrow.isExpanded());
        assertFalse(controller.get().findViewById(R.id.clMessagesContainer).isShown());
        // The state is written on the io thread; the screen is left once it is stored.
        waitUntil("the collapsed state stored", () -> !controller.get()
                .getSharedPreferences("TooliPrime_Pref", 0).getBoolean("IS_CHAT_PREVIEW_EXPANDED", true));
        // The first activity is destroyed only after the stored flag reads false.
        controller.pause().stop().destroy();

        ActivityController<LiveStreamActivity> again = openChannel(newsChannel());
        ChatPreviewExpandArrowView reopened = (ChatPreviewExpandArrowView) waitForView(again.get(), R.id.chatPreviewExpandArrow);
        // The reopened screen must read back the collapsed state; a click then expands it and
        // shows the container again.
        waitUntil("the preview state loaded", () -> fragment(again.get(), ChatPreviewFragment.class) != null);
        idle();
        assertFalse(reopened.isExpanded());
        reopened.performClick();
        assertTrue(reopened.isExpanded());
        assertTrue(again.get().findViewById(R.id.clMessagesContainer).isShown());
    }

    // Rules the chat rests on

    @Test
    public void sendsNoEmptyMessage() throws IOException {
        signIn(NADIA, NADIA_PASSWORD);
        LiveStreamActivity activity = openChannel(newsChannel()).get();
        openThreadFromPreview(activity, "Anyone there?");
        waitForView(activity, R.id.txtMessageInput).performClick();
        EditText input = (EditText) waitForView(activity, R.id.edtSendMessageTextMsg);
        // Whitespace-only text keeps the send button hidden, and the newest server message is
        // still the one that opened the thread.
        input.setText("   ");
        assertFalse(activity.findViewById(R.id.sendMessageButtonParent).isShown());
        assertEquals("Anyone there?", text(lastMessage("room-news")));
    }

    /**
     * A message in the chat thread: the list is scrolled to its row, which shows the message's
     * text and then its time.
     */
    private static TextView waitForMessage(Activity activity, String text) {
        // Each poll looks up the list and the thread again, since either may be absent until the
        // thread shows.
        return waitFor("the message \"" + text + "\"", () -> {
            RecyclerView list = activity.findViewById(R.id.rcChatMainThread);
            ChatThreadFragment thread = fragment((LiveStreamActivity) activity, ChatThreadFragment.class);
            if (list == null || thread == null) {
                return null;
            }
            for (int i = 0; i < thread.chatAdapter.getMessages().size(); i++) {
                ChatMessage row = thread.chatAdapter.getMessages().get(i);
                // Matches by prefix and skips DATE rows and rows without a remote message; the
                // first match is scrolled into view.
                if (row.getType() != MessageType.DATE && row.getRemoteMessage() != null
                        && row.getRemoteMessage().getText().startsWith(text)) {
                    list.scrollToPosition(i);
                    idle();
                    // Returns null while the row is not yet laid out or shown, so the outer wait
                    // polls again.
                    return findMessage(list, text);
                }
            }
            return null;
        });
    }

    /**
     * Searches depth-first for the first shown TextView whose text starts with the given text;
     * hidden subtrees are skipped whole.
     */
    private static TextView findMessage(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findMessage(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void sendsAViewerWhoseAccountIsNotVerifiedToVerifyIt() throws IOException {
        // An account whose profile is not verified; its chat user id is chat-user-1004 instead of
        // the default.
        signIn("layla@example.com", "Newcomer2024");
        LiveStreamActivity activity = openChannel(newsChannel()).get();
        openThreadFromPreview(activity, "chat-user-1004", "Welcome Layla");
        waitForView(activity, R.id.txtMessageInput).performClick();
        // The verify request panel shows in place of the text field, and edtSendMessageTextMsg
        // must not exist at all.
        waitForView(activity, R.id.clChatFragmentVerifyRequest);
        assertEquals(null, activity.findViewById(R.id.edtSendMessageTextMsg));

        // The panel's button must start the profile edit screen with account_type MOBILE.
        activity.findViewById(R.id.btnChatFragmentSend).performClick();
        Intent verify = waitForStarted(activity);
        assertEquals(EditMyProfileActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(MyProfileActivity.AccountType.MOBILE, verify.getSerializableExtra("account_type"));
    }

    private static String text(JsonObject message) {
        // Reads the msg field of a server message; a message without one throws.
        return message.get("msg").getAsString();
    }

    /** A 40x30 JPEG in the app's cache, as the gallery hands it back. */
    private static File photo() throws IOException {
        // Writes a 40 by 30 bitmap filled with one colour as a JPEG of quality 90, overwriting
        // stadium.jpg in the cache dir on each call.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "stadium.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}

/*
 * Shows a chat thread with one patient: history is loaded over HTTP on pull-to-refresh, and live
 * messages arrive as EventBus events carrying socket JSON. Outgoing messages are built in sendMsg
 * from the patient entity in the arguments and the locally stored login user, sent as JSON through
 * the socket service, and inserted at the head of the adapter's list. That list is kept
 * newest-first, and the RecyclerView uses a reversed LinearLayoutManager, so index 0 is drawn at
 * the bottom. onCreate sets the service, patient and user, and onLazyInitView creates the adapter
 * that the event handler and sendMsg later use.
 */
package com.belvavik.clinic.ui.fragment.chat;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvavik.clinic.R;
import com.belvavik.clinic.adapter.chat.ChatProvider;
import com.belvavik.clinic.entity.ChatRecord;
import com.belvavik.clinic.entity.LoginBack;
import com.belvavik.clinic.entity.PeopleEntity;
import com.belvavik.clinic.event.EventEntity;
import com.belvavik.clinic.network.ApiRetrofit;
import com.belvavik.clinic.network.Constants;
import com.belvavik.clinic.network.onResponse;
import com.belvavik.clinic.service.SocketClientService;
import com.belvavik.clinic.ui.activity.MainActivity;
import com.belvavik.clinic.ui.fragment.LazyFragment;
import com.belvavik.clinic.ui.presenter.BasePresenter;
import com.belvavik.clinic.utils.DBManager;
import com.belvavik.clinic.widget.ShapeConstraintLayout;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatUserFg extends LazyFragment implements View.OnClickListener, TextWatcher {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.send)
    ImageView send;

    @BindView(R.id.add_media)
    ImageView addMedia;
    @BindView(R.id.send_pic)
    TextView sendPic;
    @BindView(R.id.send_wen)
    TextView sendWen;
    @BindView(R.id.bottomLayout)
    ShapeConstraintLayout bottomLayout;

    /**
     * Taken from the host activity in onCreate; while it is null, sendMsg returns without sending
     * or showing anything.
     */
    private SocketClientService clientService;

    /**
     * Stores the patient under "param", which onCreate reads back.
     */
    public static ChatUserFg newInstance(PeopleEntity peopleEntity) {
        ChatUserFg chatUserFg = new ChatUserFg();
        Bundle bundle = new Bundle();
        bundle.putParcelable("param", peopleEntity);
        chatUserFg.setArguments(bundle);
        return chatUserFg;
    }

    /**
     * Set from the arguments in onCreate; getHistory later copies birth, mobile, ID card and other
     * profile fields from the server's patient object into it.
     */
    private PeopleEntity peopleEntity;

    private ChatProvider chatProvider;

    private LoginBack loginBack;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity must be a MainActivity, or this cast throws. A null service stops
        // every message from being sent.
        clientService = ((MainActivity) activity).clientService;
        if (getArguments() != null) {
            peopleEntity = getArguments().getParcelable("param");
        }

        // Current user from the local database; its user id and image id fill the sender fields of
        // every record that sendMsg builds.
        loginBack = DBManager.getInstance().getOneUser();
    }

    /**
     * Only events with code 7 are handled, and only the last string in the list is parsed. A
     * message is shown only when its sendid equals the patient id and its module and sendtype form
     * one of two pairs: module 6 with sendtype 5, or module 9 with sendtype 7. These are the same
     * pairs sendMsg uses for module and rectype.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventEntity<List<String>> event) {
        if (event.getCode() == 7) {
            List<String> data = event.getData();
            if (data != null && !data.isEmpty()) {
                String str = data.get(data.size() - 1);
                JSONObject jsonObject = JSON.parseObject(str);
                String module = String.valueOf(jsonObject.get("module"));
                if ("6".equals(module)) {
                    // The "data" field arrives as a JSON string, so it is parsed into an object
                    // first; otherwise mapping the whole record to ChatRecord would not fill the
                    // nested message.
                    jsonObject.put("data", JSON.parseObject(String.valueOf(jsonObject.get("data"))));
                    ChatRecord chatRecord = JSON.parseObject(jsonObject.toJSONString(), ChatRecord.class);
                    if (chatRecord != null) {
                        // Incoming messages use the patient's avatar, whoever the record's data
                        // names.
                        chatRecord.getData().setHead_url(Constants.getImgUrl(peopleEntity.getHeadimgurl(), true));
                        if (chatRecord.getSendid() == peopleEntity.getId() && "5".equals(chatRecord.getSendtype())) {
                            String communid = String.valueOf(chatRecord.getData().getCommunid());
                            if (communid != null && !"0".equals(communid)) {
                                // Newest message goes to index 0, and scrolling to 0 brings the
                                // bottom of the reversed list into view. Incoming messages skip
                                // addTimeItem, so no time separator is added for them.
                                chatProvider.getData().add(0, chatRecord.getData());
                                chatProvider.notifyDataSetChanged();
                                recyclerview.scrollToPosition(0);
                            }
                        }
                    }
                } else if ("9".equals(module)) {
                    // Same steps as the module 6 branch, but matched against sendtype 7.
                    JSONObject objectData = JSON.parseObject(String.valueOf(jsonObject.get("data")));
                    jsonObject.put("data", objectData);
                    ChatRecord chatRecord = JSON.parseObject(jsonObject.toJSONString(), ChatRecord.class);
                    if (chatRecord != null) {
                        chatRecord.getData().setHead_url(Constants.getImgUrl(peopleEntity.getHeadimgurl(), true));
                        if (chatRecord.getSendid() == peopleEntity.getId() && "7".equals(chatRecord.getSendtype())) {
                            String communid = String.valueOf(chatRecord.getData().getCommunid());
                            if (communid != null && !"0".equals(communid)) {
                                chatProvider.getData().add(0, chatRecord.getData());
                                chatProvider.notifyDataSetChanged();
                                recyclerview.scrollToPosition(0);
                            }
                        }
                    }
                }
            }

        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The keyboard listener records in isKeyBordShow whether the soft keyboard is showing.
        immersionBar.keyboardEnable(true).statusBarColor(R.color.white).statusBarDarkFont(true).setOnKeyboardListener((isPopup, keyboardHeight) -> {
            isKeyBordShow = isPopup;
        }).fitsSystemWindows(true).init();
    }

    @Override
    protected boolean canBack() {
        return true;
    }


    @Override
    public void onLazyInitView(@Nullable Bundle bundle) {
        super.onLazyInitView(bundle);
        if (peopleEntity != null) {
            toolbar.setTitle(peopleEntity.getPatientname());
        }

        chatProvider = new ChatProvider();
        // The third argument reverses the layout, so item 0 sits at the bottom, next to the input
        // bar.
        recyclerview.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, true));
        recyclerview.setAdapter(chatProvider);
        // Only pull-down is enabled; each refresh reloads the latest pagesize records instead of
        // paging older ones, and autoRefresh at the end triggers the first load.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(refreshLayout -> getHistory(peopleEntity.getId()));
        edContent.addTextChangedListener(this);
        addMedia.setOnClickListener(this);
        send.setOnClickListener(this);
        sendPic.setOnClickListener(this);
        sendWen.setOnClickListener(this);
        // A tapped TextView whose tag is a non-empty string opens the web questionnaire page with
        // the tag appended to its path; a tapped avatar opens the patient's info screen.
        chatProvider.setOnItemChildClickListener((adapter, view, position) -> {
            if (view instanceof TextView) {
                String tag = (String) view.getTag();
                if (tag != null && !"".equals(tag)) {
                    String url = "https://www.questionnaire.example/#/mobilehfwj/" + tag;
                    HashMap map = new HashMap();
                    map.put("url", url);
                    startBrotherFragment(WebQuestionFg.newInstance(map));
                }
            } else if (view instanceof CircleImageView) {
                startBrotherFragment(PatientInfoFg.newInstance(peopleEntity));
            }

        });
        refreshLayout.autoRefresh();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.chat_user_fg;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_media:
                // The rotation always starts from 0: it ends at 90 when the extra options are
                // showing and at -45 when they are hidden. The visibility swap happens only when
                // the 400 ms animation ends.
                float rotationY = sendPic.getVisibility() == View.VISIBLE ? 90 : -45;
                ObjectAnimator animator = ObjectAnimator.ofFloat(addMedia, "rotation", 0, rotationY);
                animator.setDuration(400).addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        if (sendPic.getVisibility() != View.VISIBLE) {
                            sendPic.setVisibility(View.VISIBLE);
                            sendWen.setVisibility(View.VISIBLE);
                            // While the picture and template options are shown, the editor is made
                            // non-focusable so it cannot take focus; hiding them restores focus.
                            edContent.setFocusable(false);
                            edContent.setFocusableInTouchMode(false);
                            edContent.requestFocus();
                        } else {
                            sendPic.setVisibility(View.GONE);
                            sendWen.setVisibility(View.GONE);
                            edContent.setFocusable(true);
                            edContent.setFocusableInTouchMode(true);
                            edContent.requestFocus();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
                break;
            case R.id.send:
                // Empty text is ignored; type 0 marks a text message.
                String trim = edContent.getText().toString();
                if (!TextUtils.isEmpty(trim)) {
                    if (clientService != null) {
                        sendMsg(trim, 0, null, false);
                    }
                }
                break;
            case R.id.send_pic:
                sendPic();
                break;
            case R.id.send_wen:
                // Opens the template picker; its selection comes back through onFragmentResult.
                startForResult(QuestionTemplateFg.newInstance(peopleEntity), Constants.REQUEST_CODE);
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // param2 is split on commas and each piece is sent as its own type 2 message, for example
        // "12,34" sends "12" and then "34".
        if (requestCode == Constants.REQUEST_CODE && resultCode == Constants.RESULT_CODE) {
            if (data != null) {
                String param2 = data.getString("param2");
                if (param2 != null) {
                    String[] split = param2.split(",");
                    for (String s : split) {
                        sendMsg(s, 2, null, false);
                    }
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Exactly one of the two buttons is visible: add-media while the editor is empty, send
        // once it has text.
        if (TextUtils.isEmpty(s.toString())) {
            send.setVisibility(View.INVISIBLE);
            addMedia.setVisibility(View.VISIBLE);
        } else {
            send.setVisibility(View.VISIBLE);
            addMedia.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.chat, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.group_editor) {
            // The popup is anchored to the toolbar's menu item view, so the item must be inflated
            // from R.menu.chat before this runs.
            PopupMenu popupMenu = new PopupMenu(activity, toolbar.findViewById(R.id.group_editor));//绑定需要显示的点击控件
            popupMenu.getMenuInflater().inflate(R.menu.char_user_menu, popupMenu.getMenu()); //绑定菜单项
            popupMenu.setOnMenuItemClickListener(menuItem -> {

                if (menuItem.getItemId() == R.id.move_group) {
                    startBrotherFragment(MoveGroupFg.newInstance(peopleEntity));
                    return true;
                } else if (menuItem.getItemId() == R.id.add_beizhu) {
                    startBrotherFragment(AddRemarkFg.newInstance(peopleEntity));
                    return true;
                }
                // Any other popup item falls through unhandled.
                return false;
            });
            popupMenu.show();
        }
        // super runs whether or not the group editor item was picked.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Requests the latest records for the patient's id and type, sized by the inherited pagesize.
     * The result is reserialized and parsed as a JSONObject so that "lastrecord", "patient" and
     * "lastcom" can be read by name. The refresh counts as a success only when a non-null result
     * arrives.
     */
    private void getHistory(long id) {
        getData(ApiRetrofit.getInstance().getApiService().patientsDetailRecord(id, peopleEntity.getType(), pagesize), false, new onResponse() {
            @Override
            public void onSuccess(Object result) {
                refreshLayout.finishRefresh(result != null);
                if (result == null) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(result));
                List<ChatRecord.DataMessage> list = JSON.parseArray(jsonObject.getString("lastrecord"), ChatRecord.DataMessage.class);
                PeopleEntity patient = JSON.parseObject(JSON.toJSONString(jsonObject.get("patient")), PeopleEntity.class);

                JSONObject lastcom = jsonObject.getJSONObject("lastcom");
                if (lastcom != null) {
                    // The conversation id from "lastcom" is stored and stamped on every message
                    // sent afterwards; it stays -1 until a response includes "lastcom".
                    communid = lastcom.getInteger("communid");
                }
                if (patient != null) {
                    peopleEntity.setBirth(patient.getBirth());
                    peopleEntity.setCreateTime(patient.getCreateTime());
                    peopleEntity.setMid(patient.getMid());
                    peopleEntity.setMobile(patient.getMobile());
                    peopleEntity.setPatientIDCard(patient.getPatientIDCard());
                }
                // Messages the user did not send get the patient's avatar; setNewData then makes
                // this list the adapter's data.
                for (ChatRecord.DataMessage dataMessage : list) {
                    addTimeItem(dataMessage);
                    if (!dataMessage.isSend()) {
                        dataMessage.setHead_url(Constants.getImgUrl(peopleEntity.getHeadimgurl(), true));
                    }
                }
                chatProvider.setNewData(list);
                chatProvider.notifyDataSetChanged();
                recyclerview.scrollToPosition(0);
            }

            @Override
            public void onFail(String msg) {
                refreshLayout.finishRefresh(false);
            }
        });
    }

    public void sendPic() {
        // Opens the multi-select album picker with camera capture, four columns and at most nine
        // images.
        Album.image(this)
                .multipleChoice().camera(true).columnCount(4).widget(Constants.AlbumWidget(activity)).selectCount(9).onResult(new Action<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(@NonNull ArrayList<AlbumFile> result) {
                if (!result.isEmpty()) {
                    // Encode each picked image as Base64 off the main thread and send it
                    new Thread(() -> {
                        InputStream instream = null;
                        for (AlbumFile file : result) {
                            File imgFile = new File(file.getPath());
                            try {
                                instream = new FileInputStream(imgFile);
                                byte[] buffer = new byte[instream.available()];
                                int length = instream.read(buffer);
                                String encodedImg = Base64.encodeToString(buffer, 0, length, Base64.DEFAULT);
                                sendMsg(encodedImg, 1, imgFile.getName(), true);
                            } catch (FileNotFoundException e) {
                                ThrowableExtension.printStackTrace(e);
                            } catch (IOException e) {
                                ThrowableExtension.printStackTrace(e);
                            } finally {
                                if (instream != null) {
                                    try {
                                        instream.close();
                                    } catch (IOException e) {
                                        ThrowableExtension.printStackTrace(e);
                                    }
                                }
                            }
                        }
                    }).start();
                }
            }
        }).start();
    }

    /**
     * -1 until getHistory reads a conversation id from the server.
     */
    private int communid = -1;

    /**
     * Builds and sends one record: type 0 is text, 1 an image and 2 a template. A patient whose
     * type is 1 gets rectype 7 and module 9; any other patient, including one with a null type,
     * gets 5 and 6. Example: a type 1 patient and the text "hi" send module 9, rectype 7, recid
     * equal to the patient id, and data with content "hi", send true and the current communid.
     */
    private void sendMsg(String content, int type, String imgUrl, boolean isSendImg) {
        if (clientService == null) {
            return;
        }
        Integer rectype = peopleEntity.getType() != null && peopleEntity.getType() == 1 ? 7 : 5;
        int module = peopleEntity.getType() != null && peopleEntity.getType() == 1 ? 9 : 6;
        ChatRecord sendRecord = new ChatRecord();
        sendRecord.setSendid(loginBack.getUserId());
        sendRecord.setModule(module);
        sendRecord.setRectype(rectype);
        ChatRecord.DataMessage dataMessage = new ChatRecord.DataMessage();
        dataMessage.setContent(content);
        dataMessage.setCreatetime(new Date());
        dataMessage.setType(type);
        dataMessage.setUserid(loginBack.getUserId());
        dataMessage.setSend(true);
        dataMessage.setImageid(String.valueOf(loginBack.getImageid()));
        if (loginBack != null) {
            // The avatar URL is built from the user's image id, the same value that is stored as
            // imageid above.
            dataMessage.setHead_url("https://www.clinic-images.example/Registrations/GetThumbImage?id=" + loginBack.getImageid());
        }
        if (isSendImg) {
            // For images, the content holds the Base64 data and imgUrl carries the file name,
            // flagged as a local image.
            dataMessage.setLocalImg(true);
            dataMessage.setFileName(imgUrl);
        }
        dataMessage.setCommunid(communid);
        sendRecord.setData(dataMessage);
        sendRecord.setRecid(String.valueOf(peopleEntity.getId()));
        // The socket send happens before the local insert; this method does not report a failed
        // send.
        clientService.sendMsg(JSON.toJSONString(sendRecord));

        activity.runOnUiThread(() -> {
            addTimeItem(dataMessage);
            chatProvider.notifyDataSetChanged();
            recyclerview.scrollToPosition(0);
            // Only text and template sends clear the editor; image sends do not come from it.
            if (!isSendImg) {
                edContent.setText("");
            }
        });
        // Runs after every send attempt that passed the service check.
        callWeChatWithType(String.valueOf(peopleEntity.getType()));

    }

    private void callWeChatWithType(String type) {
        // Skips the call only for type "1"; a null type becomes the string "null" and still
        // triggers it.
        if (type == null || !"1".equals(type)) {
            callWeChat(String.valueOf(peopleEntity.getId()));
        }
    }

    private void callWeChat(String id) {
        getData(ApiRetrofit.getInstance().getApiService().callWeChat(id), false, new onResponse<Object>() {
            @Override
            public void onSuccess(Object result) {
                // A result whose string form is "-1.0" shows an info notice; any other result is
                // ignored.
                if (result != null) {
                    if ("-1.0".equals(String.valueOf(result))) {
                        showMsgInfo("已连续发送20条. 请耐心等待用户回复");
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                showMsgError(msg);
            }
        });
    }

    /**
     * Compares the new message with the current head of the list, which is the newest item. If the
     * new one is more than 5 minutes (300000 ms) later, a type 3 time item stamped with the
     * current time goes to index 0 first, and the message then goes above it. Example: head
     * created at t and new message at t+360 s gives 360000 > 300000, so a separator is added; at
     * exactly t+300 s none is. With an empty list or a missing date, the message is inserted with
     * no separator.
     */
    private void addTimeItem(ChatRecord.DataMessage dataMessage) {
        if (!chatProvider.getData().isEmpty()) {
            ChatRecord.DataMessage legtserItem = chatProvider.getData().get(0);
            if (legtserItem != null && dataMessage != null) {
                Date date1 = legtserItem.getCreatetime();
                Date date2 = dataMessage.getCreatetime();
                if (date1 != null && date2 != null) {
                    long interTime = date2.getTime() - date1.getTime();
                    if (interTime > 5 * 60 * 1000) {
                        ChatRecord.DataMessage timeItem = new ChatRecord.DataMessage();
                        timeItem.setType(3);
                        timeItem.setCreatetime(new Date());
                        chatProvider.getData().add(0, timeItem);
                    }
                }
            }
        }
        chatProvider.getData().add(0, dataMessage);
    }
}

/*
 * Shows a one-to-one private chat through RongIMClient with the peer whose Rong id arrives as the
 * "ToToken" extra. onPre reads the extras and loads that peer's cached UserInfo from LitePal.
 * initView wires up the list, keyboard handling and emoji panel, asks IMPresenter for fresh peer
 * info and loads the stored history. Presenter results come back through the Inter callbacks,
 * which update the cache, the header and the follow star. Outgoing text goes through sendMessage,
 * incoming messages arrive as MessageArrivedEvent, and while the screen is started the SPUtils key
 * "IMisOn" holds toToken.
 */
package com.melviria.hunter.im;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.UserInfo;
import com.melviria.hunter.ui.base.BaseActivity;
import com.melviria.hunter.utils.DateUtils;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.LoginUtil;
import com.melviria.hunter.utils.SPUtils;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.XKeyboardUtils;
import com.youth.xframe.utils.handler.XHandler;
import com.youth.xframe.widget.XToast;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class IMActivity extends BaseActivity<IMPresenter> implements IMPresenter.Inter, IMAdapter.OnChatItemClick {

    /**
     * Intent extra keys that lauch writes and onPre reads back; the peer's Rong id travels under
     * "ToToken".
     */
    private static final String FROM_ID = "ToToken";
    private static final String FROM_USER_ID = "userId";

    @BindView(R.id.recyclerview)
    RecyclerView mRv;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_serial)
    TextView mTvSerial;
    @BindView(R.id.iv_star)
    ImageView mIvStar;
    @BindView(R.id.rl_emoji)
    RelativeLayout mRlEmoji;
    @BindView(R.id.edit)
    EditText mEt;
    @BindView(R.id.rl)
    RelativeLayout mRl;
    @BindView(R.id.vp_emoji)
    ViewPager mVpEmoji;
    @BindView(R.id.ll_indicator)
    LinearLayout mLlIndicator;


    private IMAdapter mAdapter;
    /**
     * Set to 1 once the keyboard has been seen open and the list has scrolled for it, and back to
     * 0 after it closes, so the scroll to the bottom happens once per opening.
     */
    private int isShowBoard = 0;

    /**
     * Rong target id of the peer, used as the conversation id for history, sending and unread
     * clearing, and as the LitePal cache key.
     */
    private String toToken;
    private int userId;
    /**
     * Peer profile; it may be null until it is cached or fetched, and the star click does nothing
     * while it is null.
     */
    private UserInfo userInfo;


    /**
     * Callers pass the peer's Rong id and numeric user id, which onPre reads back from the intent.
     */
    public static void lauch(Context context, String rongYunId, int userId) {
        Intent intent = new Intent(context, IMActivity.class);
        intent.putExtra(FROM_ID, rongYunId);
        intent.putExtra(FROM_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected void onPre() {
        // Flag read by BaseActivity; messageArrive is this class's @Subscribe handler.
        isRegisterEventBus = true;
        toToken = getIntent().getStringExtra(FROM_ID);
        // A missing extra yields 0, which is passed to presenter.getInfo unchanged.
        userId = getIntent().getIntExtra(FROM_USER_ID, 0);
        // Cached profile lookup by token: only the first matching row is used, and its JSON user
        // text is parsed into UserInfo. No row, or a first row judged empty, leaves userInfo null.
        List<IMUserInfo> list = LitePal.where("token=?", toToken).find(IMUserInfo.class);
        if (!Judge.isEmpty(list)) {
            if (!Judge.isEmpty(list.get(0))) {
                userInfo = JSONObject.parseObject(list.get(0).getUser(), UserInfo.class);
            } else {
                userInfo = null;
            }
        } else {
            userInfo = null;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_im;
    }

    @Override
    public IMPresenter getPresenter() {
        return new IMPresenter(this);
    }

    @Override
    public void initView() {


        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built around the RecyclerView it serves, and the activity registers
        // itself as its listener.
        mAdapter = new IMAdapter(mRv);
        mAdapter.setListener(this);
        mRv.setAdapter(mAdapter);
        mRl.getViewTreeObserver().

                addOnGlobalLayoutListener(new

                        ViewTreeObserver.

                                OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                int softKeyboardHeight = 0;
                                // Keyboard height is estimated as the root view height minus the
                                // mRl height. For example, a 1920 px root and a 1100 px mRl give
                                // 820 px, which counts as open when dp2px(200) is 600 px at
                                // density 3.
                                int screenHeight = mRl.getRootView().getHeight();
                                softKeyboardHeight = screenHeight - mRl.getHeight();//计算键盘布标高
                                // //判断键盘布标签高是不是大于200，要大于200才判断键盘弹起了，小于的话什么都不做返回。
                                if (softKeyboardHeight > XDensityUtils.dp2px(200)) {
                                    // Scrolls to the newest message only on the first layout pass
                                    // after the keyboard opens with the input focused, not on
                                    // every later layout change.
                                    if (mEt.hasFocus() && isShowBoard == 0) {
                                        isShowBoard = 1;
                                        mRv.scrollToPosition(mAdapter.getItemCount() - 1);
                                    }
                                    // An open keyboard hides the emoji panel on each layout pass,
                                    // so the two are not left visible together.
                                    mRlEmoji.setVisibility(View.GONE);
                                } else {
                                    // Resetting here lets the next keyboard opening scroll again.
                                    isShowBoard = 0;
                                }
                            }
                        });
        // Asynchronous profile fetch whose result arrives in onInfoSuccess or onInfoFail.
        presenter.getInfo(userId);
        if (userInfo != null)

        {
            // The cached profile gives the adapter the peer avatar right away, before the network
            // result arrives.
            mAdapter.setAgentInfo(userInfo);
        }


        initViewPager();
        refreshChatList();

    }


    @OnClick({R.id.iv_close, R.id.iv_star, R.id.tv_send, R.id.iv_emoji})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_star:
                if (userInfo != null) {
                    // Tag "0" means not followed, as set by onCheckFollow and onCancelSuccess; any
                    // other tag triggers an unfollow.
                    if (mIvStar.getTag().equals("0")) {
                        presenter.doFollowed(userInfo.getUserId());
                    } else {
                        presenter.cancelFollowed(userInfo.getUserId());
                    }
                }
                break;
            case R.id.iv_emoji:
                if (mRlEmoji.getVisibility() == View.VISIBLE) {
                    mRlEmoji.setVisibility(View.GONE);
                } else {
                    // The keyboard closes first, and the panel appears only after a 300 ms delay.
                    // While the keyboard is still measured as open, the layout listener would hide
                    // the panel again.
                    XKeyboardUtils.closeKeyboard(this);
                    new XHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRlEmoji.setVisibility(View.VISIBLE);
                            mRv.scrollToPosition(mAdapter.getItemCount() - 1);
                        }
                    }, 300);
                }
                break;
            case R.id.tv_send:
                // The first check rejects empty text; the second catches whitespace-only text and
                // also clears the field.
                if (Judge.isEmpty(mEt.getText().toString())) {
                    XToast.error("请输入要发送的内容");
                    return;
                }
                if (Judge.isEmpty(mEt.getText().toString().trim())) {
                    mEt.setText("");
                    XToast.error("请输入要发送的内容");
                    return;
                }
                // The payload carries the untrimmed text, the user's own Rong id as sender,
                // toToken as receiver and the current date.
                SendMessage sendMessage = new SendMessage(mEt.getText().toString(), 3, 0, LoginUtil.getInstance(getContext()).getRongYunId(), toToken, DateUtils.getCurrentDate());
                sendMessage(sendMessage);
                break;
            default:
                break;
        }
    }


    private void initViewPager() {
        EmojiVpAdapter adapter = new EmojiVpAdapter(this);
        mVpEmoji.setAdapter(adapter);
        adapter.setOnEmojiClickListener(new EmojiVpAdapter.OnEmojiClickListener() {
            @Override
            public void onClick(String emoji) {
                // "del" from the emoji pager is turned into a DEL key press, so the EditText
                // deletes as a backspace would. Any other emoji is appended at the end of the
                // text, not at the cursor.
                if ("del".equals(emoji)) {
                    //执行删除键的监听
                    KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    mEt.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
                } else {
                    mEt.append(emoji);
                }
            }
        });
        mVpEmoji.setCurrentItem(0);
        // Indicator dots are bound after the adapter and starting page are set.
        adapter.setupWithPagerPoint(mVpEmoji, mLlIndicator);
    }

    private void refreshChatList() {
        // Requests up to 10000 stored messages of this private conversation, with -1 as the
        // starting message id.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, toToken, -1, 10000,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        // A successful load also clears the input box, including a load triggered
                        // by an incoming message.
                        mEt.setText("");
                        // The list is reversed before display. The adapter contents are then
                        // cleared and refilled, so repeated refreshes do not duplicate rows.
                        Collections.reverse(messages);
                        mAdapter.clear();
                        mAdapter.addAll(messages);
                        mRv.scrollToPosition(mAdapter.getItemCount() - 1);
                        mRv.smoothScrollToPosition(mAdapter.getItemCount());
                    }

                    // On failure the list stays as it was.
                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks this conversation as the one on screen; onStop writes an empty string, so the key
        // holds the token only between onStart and onStop.
        SPUtils.save("IMisOn", toToken);
    }

    @Override
    public void onStop() {
        super.onStop();
        SPUtils.save("IMisOn", "");
    }

    @Override
    public void onInfoSuccess(UserInfo info) {
        // The fresh profile replaces the cached one: the first row for this token is updated, or a
        // new row is saved when there is none.
        userInfo = info;
        List<IMUserInfo> list = LitePal.where("token=?", toToken).find(IMUserInfo.class);
        if (!Judge.isEmpty(list)) {
            IMUserInfo imUserInfo = list.get(0);
            imUserInfo.setUser(JSONObject.toJSONString(info));
            imUserInfo.save();
        } else {
            IMUserInfo imUserInfo = new IMUserInfo(toToken, JSONObject.toJSONString(info));
            imUserInfo.save();

        }
        mAdapter.setAgentInfo(userInfo);
        if (!Judge.isEmpty(userInfo.getCityName())) {
            // The header shows the nickname with the city in full-width parentheses, or the
            // nickname alone when the city is empty.
            mTvName.setText(userInfo.getNickName() + "（" + userInfo.getCityName() + "）");
        } else {
            mTvName.setText(userInfo.getNickName());
        }

        if (!Judge.isEmpty(userInfo.getBrandNames())) {
            mTvSerial.setText(userInfo.getBrandNames());
        } else {
            mTvSerial.setText("");
        }
        // The follow state is checked only once the profile, and with it the peer's user id, is
        // known.
        presenter.checkFollowed(userInfo.getUserId());
        // Posted after the cache has been written, for any subscriber that redraws a chat list.
        RefreshChatListEvent.post();
    }

    @Override
    public void onInfoFail(String error) {
        // Shared failure path: IMPresenter routes every request's error text here, including
        // follow checks and follow changes.
        XToast.error(error);
    }

    @Override
    public void onCheckFollow(boolean isFollow) {
        // Tag and drawable change together, and onClick reads the tag to choose follow or
        // unfollow.
        if (isFollow) {
            mIvStar.setTag("1");
            mIvStar.setBackgroundResource(R.drawable.ic_follow_press);
        } else {
            mIvStar.setTag("0");
            mIvStar.setBackgroundResource(R.drawable.ic_follow_nor);
        }
    }

    @Override
    public void onDoSuccess() {
        mIvStar.setTag("1");
        mIvStar.setBackgroundResource(R.drawable.ic_follow_press);
    }

    @Override
    public void onCancelSuccess() {
        mIvStar.setTag("0");
        mIvStar.setBackgroundResource(R.drawable.ic_follow_nor);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageArrive(MessageArrivedEvent event) {
        // Events for other conversations are ignored. For this one the whole history is reloaded
        // and its unread status cleared, with both result callbacks left empty.
        if (event.getToken().equals(toToken)) {
            refreshChatList();
            RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, toToken, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                }
            });
        }
    }

    private void sendMessage(SendMessage message) {
        // The SendMessage is stored as JSON in the TextMessage extra, which IMAdapter parses as
        // IMMessage to choose the layout and time label. The visible content is the input text.
        String json = JSON.toJSONString(message);
        TextMessage textMessage = TextMessage.obtain(Judge.isEmpty(mEt.getText().toString()) ? "" : mEt.getText().toString());
        textMessage.setExtra(json);
        Message mMessage = Message.obtain(toToken, Conversation.ConversationType.PRIVATE, textMessage);
        RongIMClient.getInstance().sendMessage(mMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                List<Message> messageList = new ArrayList<>();
                messageList.add(message);
                // Only the message returned to the success callback is appended, and the input is
                // cleared only after success; on error the text stays in the box.
                mAdapter.addAll(messageList);
                mEt.setText("");
                mRv.scrollToPosition(mAdapter.getItemCount() - 1);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                XToast.error("网络连接失败，请稍后再试");
            }
        });
    }
}

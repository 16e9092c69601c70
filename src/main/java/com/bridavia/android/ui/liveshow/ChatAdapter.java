/*
 * Turns live-room messages into styled one-line rows for a list. Each item is a ChatDisplay, and
 * bindView sends it to buildMessageText, which picks a builder by message class and, for
 * ChatServerMessage, by chatType. The builders assemble SpannableStringBuilder text: other users'
 * names carry UserNickSpan links, the local user's name is only coloured, and emotion, gift and
 * car images load through CustomImageGetter. Taps reach the NickClickListener and
 * ChatClickListener set from outside; while either is null, its clicks do nothing. addMessage is
 * the path for new items and caps the list size.
 */
package com.bridavia.android.ui.liveshow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.LocalUser;
import com.bridavia.android.sdk.model.User;
import com.bridavia.android.sdk.tcp.message.ChatDisplay;
import com.bridavia.android.sdk.tcp.message.client.ChatClientMessage;
import com.bridavia.android.sdk.tcp.message.server.ChatServerMessage;
import com.bridavia.android.sdk.tcp.message.server.LikeServerMessage;
import com.bridavia.android.sdk.tcp.message.server.SendGiftServerMessage;
import com.bridavia.android.sdk.tcp.message.server.SofaAuctionServerMessage;
import com.bridavia.android.sdk.tcp.message.server.SystemNoticeServerMessage;
import com.bridavia.android.sdk.tcp.message.server.UserEnterRoomMessage;
import com.bridavia.android.sdk.util.UserRelation;
import com.bridavia.android.utils.emo.EmotionManager;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.log.RLog;
import com.selvoza.easyapp.widget.ViewHolderAdapter;

/**
 * 直播页面的弹幕
 */
public class ChatAdapter extends ViewHolderAdapter {

	private static final String TAG5 = "ChatAdapter";

	/**
	 * Once the item count reaches this value, addMessage drops ten entries from the front of the
	 * list.
	 */
	private static final int MAX_MESSAGES = 200;

	/**
	 * Captured once in the constructor. buildFollowText, buildChatText, buildGiftText,
	 * buildSofaText, buildLikeText and applyUserLink read this field, while the other methods
	 * fetch the session manager anew on each call.
	 */
	LocalUser userSession;

	/**
	 * Resolved once from R.color.chat_nick_color. It colours plain self names and, through
	 * UserNickSpan.updateDrawState, clickable names too, so both look alike.
	 */
	private final int nickColor;

	/**
	 * Kept per inflated row so that binding does not have to look up the TextView again.
	 */
	class ChatMessageViewHolder {
		TextView messageView;
	}

	/**
	 * 用户名点击监听
	 */
	private NickClickListener nickClickListener;

	/**
	 * 消息点击监听
	 */
	private ChatClickListener chatClickListener;

	public ChatAdapter(Context context) {
		super(context);
		nickColor = context.getResources().getColor(R.color.chat_nick_color);
		userSession = ShowApplication.getSessionManager();
	}

	@Override
	protected void bindView(Object item, Object holder, int position, ViewGroup parent) {
		// The cast expects every item to be a ChatDisplay, which add and addMessage enforce by
		// casting on the way in.
		bindChatMessage((ChatDisplay) item, (ChatMessageViewHolder) holder, position, parent);
	}

	@Override
	protected View createView(int position) {
		// Inflated with no parent; the li_chat layout must contain tv_chat_message, because
		// createHolder2 looks it up.
		return View.inflate(getContext(), R.layout.li_chat, null);
	}

	@Override
	protected Object createHolder(View view, int position) {
		return createHolder2(view, position);
	}

	protected ChatMessageViewHolder createHolder2(View view, int position) {
		ChatMessageViewHolder holder = new ChatMessageViewHolder();
		holder.messageView = (TextView) view.findViewById(R.id.tv_chat_message);
		// Without LinkMovementMethod the TextView would not dispatch taps to ClickableSpans, so
		// neither the nick links nor the 点击查看 link would react.
		holder.messageView.setMovementMethod(LinkMovementMethod.getInstance());
		return holder;
	}

	protected void bindChatMessage(ChatDisplay chatMessage, ChatMessageViewHolder holder, int position,
			ViewGroup parent) {
		// A null item is skipped, and the view keeps whatever text it already shows.
		if (chatMessage != null) {
			holder.messageView.setText(buildMessageText(chatMessage, holder.messageView));
		}
	}

	/**
	 * An empty builder is returned for a ChatServerMessage whose chatType is null or not listed; a
	 * message of an unlisted class gets a single space instead.
	 */
	SpannableStringBuilder buildMessageText(ChatDisplay chatMessage, TextView textView) {
		LocalUser user = ShowApplication.getSessionManager();
		SpannableStringBuilder textBuilder = new SpannableStringBuilder();

		// The instanceof checks run in order, so an object matching several classes is handled by
		// the first branch that matches.
		if (chatMessage instanceof ChatServerMessage) {
			final ChatServerMessage msg = (ChatServerMessage) chatMessage;

			if (msg.chatType != null) {
				switch (msg.chatType) {
					case 1:
					case 2:
						// Types 1 and 2 both render as an ordinary chat line with sender, optional
						// target and content.
						textBuilder.append(buildChatText(msg, textView.getPaint().getFontMetricsInt(), textView));
						break;
	
					case 6:
						textBuilder.append(getContext().getString(R.string.chat_type_show_start));
						break;
	
					case 7:
						textBuilder.append(getContext().getString(R.string.chat_type_show_stop));
						break;
	
					case 11:
						// Produces '<target> 被 <operator> 踢出了房间': the kicked user (touserid) comes
						// first and the operator (fromuserid) second, each label formatted with
						// its own hidden and supermanager flags.
						textBuilder.append(buildTwoUserText(
								msg.touserid,
								UserRelation.formatLabel(user, msg.touserid, msg.tousernick, msg.thidden,
										msg.thiddenindex, msg.tissupermanager),
								" 被 ",
								msg.fromuserid,
								UserRelation.formatLabel(user, msg.fromuserid, msg.fromusernick, msg.hidden,
										msg.hiddenindex, msg.issupermanager), " 踢出了房间"));
						break;
	
					case 12:
						// speaktype 1 reads as speech restored; any other value, such as 0, reads
						// as muted.
						String info = msg.speaktype == 1 ? " 恢复了发言" : " 禁言了";
						textBuilder.append(buildTwoUserText(
								msg.touserid,
								UserRelation.formatLabel(user, msg.touserid, msg.tousernick, msg.thidden,
										msg.thiddenindex, msg.tissupermanager),
								" 被 ",
								msg.fromuserid,
								UserRelation.formatLabel(user, msg.fromuserid, msg.fromusernick, msg.hidden,
										msg.hiddenindex, msg.issupermanager), info));
						break;
	
					case 14:
						textBuilder.append(buildFollowText(msg));
						break;
	
					case 20:
						UserRelation.formatLabel(ShowApplication.getSessionManager(), msg.userid, msg.nick,
								msg.hidden, msg.hiddenindex, msg.issupermanager);
						// hideNickIfNeeded decides the shown name from the current profile before
						// buildFanLevelText wraps it.
						textBuilder.append(buildFanLevelText(msg.hideNickIfNeeded(ShowApplication.getSessionManager()
								.getProfile(), msg.userid, msg.nick), msg.userid));
						break;
					case 104:
						textBuilder.append(buildPrivateChatHint());
						break;
					default:
						break;
				}
			}
		} else if (chatMessage instanceof SendGiftServerMessage) {
			textBuilder.append(buildGiftText((SendGiftServerMessage) chatMessage, textView));
		} else if (chatMessage instanceof SystemNoticeServerMessage) {
			textBuilder.append(buildSystemNoticeText((SystemNoticeServerMessage) chatMessage));
		} else if (chatMessage instanceof SofaAuctionServerMessage) {
			textBuilder.append(buildSofaText((SofaAuctionServerMessage) chatMessage));
		} else if (chatMessage instanceof LikeServerMessage) {
			textBuilder.append(buildLikeText((LikeServerMessage) chatMessage));
		} else if (chatMessage instanceof UserEnterRoomMessage) {
			textBuilder.append(buildEnterRoomText((UserEnterRoomMessage) chatMessage, textView));
		} else {
			textBuilder.append(" ");
		}
		return textBuilder;
	}

	/**
	 * 关注
	 */
	private CharSequence buildFollowText(ChatServerMessage msg) {
		// Builds '<follower>关注了<star>'. Both names are coloured, and each gets a link unless its
		// id equals the stored session id. The star's nick is used as given, not passed through
		// formatLabel.
		SpannableStringBuilder textBuilder = new SpannableStringBuilder();
		String fromUser = UserRelation.formatLabel(userSession, msg.userid, msg.nick, msg.hidden, msg.hiddenindex,
				msg.issupermanager);
		SpannableString span = new SpannableString(fromUser);
		applyColor(span, nickColor);
		applyUserLink(span, new User(msg.userid, fromUser));
		textBuilder.append(span).append("关注了");

		String toUser = msg.starnick;
		span = new SpannableString(toUser);
		applyColor(span, nickColor);
		applyUserLink(span, new User(msg.staruserid, toUser));
		textBuilder.append(span);

		return textBuilder;
	}

	/**
	 * 皇冠粉丝
	 */
	private CharSequence buildFanLevelText(String userNick, Integer userId) {
		SpannableStringBuilder textBuilder = new SpannableStringBuilder();
		// The nick becomes coloured text when userId is null or the local user's id, and a link
		// otherwise; a blank nick leaves only '恭喜  成为皇冠粉丝！'.
		textBuilder.append("恭喜 ").append(buildUserNameSpan(userId, userNick)).append(" 成为皇冠粉丝！");
		return textBuilder;
	}

	/**
	 * 私聊提示
	 */
	private CharSequence buildPrivateChatHint() {
		SpannableStringBuilder textBuilder = new SpannableStringBuilder();
		// 请
		textBuilder.append("Star私聊你了,请");
		// The colour span ends at the current length, so the link appended afterwards is not
		// covered by it.
		textBuilder.setSpan(new ForegroundColorSpan(nickColor), 0, textBuilder.length(),
				SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

		// 点击查看
		SpannableString span = new SpannableString("点击查看 >>");
		// The link carries SHOW_ROOM_ACTION, which ChatClickableSpan passes to chatClickListener
		// when tapped.
		span.setSpan(new ChatClickableSpan(ChatClickListener.SHOW_ROOM_ACTION), 0, span.length(),
				SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
		textBuilder.append(span);

		return textBuilder;
	}

	/**
	 * 两个用户的消息格式
	 */
	private CharSequence buildTwoUserText(Integer user1Id, String user1Name, String prefix, Integer user2Id,
			String user2Name, String suffix) {
		SpannableStringBuilder textBuilder = new SpannableStringBuilder();

		// A blank prefix or suffix is skipped, and a blank name adds nothing because
		// buildUserNameSpan returns an empty string for it.
		textBuilder.append(buildUserNameSpan(user1Id, user1Name));
		if (!StringUtils.isBlank(prefix)) {
			textBuilder.append(prefix);
		}
		textBuilder.append(buildUserNameSpan(user2Id, user2Name));
		if (!StringUtils.isBlank(suffix)) {
			textBuilder.append(suffix);
		}

		return textBuilder;
	}

	/**
	 * 用户名节点，他人的名字可点击
	 */
	private CharSequence buildUserNameSpan(Integer userId, String userName) {
		LocalUser loginUser = ShowApplication.getSessionManager();
		// A blank name yields an empty result before any session check.
		if (StringUtils.isBlank(userName)) {
			return "";
		}
		// A null id or the logged-in user's own id gives coloured text without a link.
		if (userId == null || userId.equals(loginUser.getId())) {
			final SpannableString span = new SpannableString(userName);
			span.setSpan(new ForegroundColorSpan(nickColor), 0, span.length(),
					SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

			return span;
		}
		SpannableString userNameSpan = new SpannableString(userName);
		// UserNickSpan supplies its colour itself in updateDrawState, so no separate
		// ForegroundColorSpan is added here.
		userNameSpan.setSpan(new UserNickSpan(new User(userId, userName)), 0, userNameSpan.length(),
				SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
		return userNameSpan;
	}

	/**
	 * 聊天消息
	 */
	private CharSequence buildChatText(ChatServerMessage chatMessage, Paint.FontMetricsInt metrics, TextView textView) {
		// Output is '<sender><chat_symbol><content>' for a broadcast, or
		// '<sender><chat_to><target><chat_said><content>' for a directed line.
		final SpannableStringBuilder chatBuilder = new SpannableStringBuilder();
		final String from = chatMessage.getChatFrom();

		// 来源格式化
		String fromUser = UserRelation.formatLabel(userSession, chatMessage.getChatFromUserId(), from,
				chatMessage.hidden, chatMessage.hiddenindex, chatMessage.issupermanager);
		SpannableString span;

		// Add source.
		if (!isChatFromSelf(chatMessage)) {
			fromUser = StringUtils.isEmpty(fromUser) ? "" : fromUser;
			span = new SpannableString(fromUser);
			span.setSpan(new UserNickSpan(new User(chatMessage.getChatFromUserId(),
					fromUser)), 0, span.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
		} else { // self
			span = new SpannableString(fromUser);
			span.setSpan(new ForegroundColorSpan(nickColor), 0, span.length(),
					SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		chatBuilder.append(span);

		// Add to.
		if (isChatToAll(chatMessage)) {
			chatBuilder.append(getContext().getString(R.string.chat_symbol));
		} else { // to you(个人)
			chatBuilder.append(getContext().getString(R.string.chat_to));

			final String to = chatMessage.getChatTo();
			final String toUser = UserRelation.formatLabel(userSession, chatMessage.getChatToUserId(), to,
					chatMessage.thidden, chatMessage.thiddenindex, chatMessage.tissupermanager);
			if (!isChatToSelf(chatMessage)) {
				span = new SpannableString(toUser);
				// The link's User keeps the raw getChatTo name, while the displayed text is the
				// formatted label.
				span.setSpan(new UserNickSpan(new User(chatMessage.getChatToUserId(),
						chatMessage.getChatTo())), 0, span.length(),
						SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
			} else {
				span = new SpannableString(toUser);
				span.setSpan(new ForegroundColorSpan(nickColor), 0, span.length(),
						SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			chatBuilder.append(span).append(getContext().getString(R.string.chat_said));
		}

		// The content is HTML-encoded first, so markup typed by a user is shown as text. Only the
		// img tags that the emotion replacement inserts afterwards are rendered by Html.fromHtml,
		// with the loading drawable shown until each image arrives.
		chatBuilder.append(Html.fromHtml(EmotionManager.getInstance().replaceEmotionsWithImg(TextUtils.htmlEncode(chatMessage.getChatContent())),
				new CustomImageGetter(textView, getContext(), this)
						.setPlaceholderResId(R.drawable.loading), null));
		return chatBuilder;
	}

	private CharSequence buildGiftText(SendGiftServerMessage chatMessage, TextView textView) {
		// Output is '<sender><send_to><receiver>' followed by the count, unit, gift name and gift
		// image. Each name is linked unless it is the local user; the link keeps the raw nick
		// while the text shows the formatted label.
		SpannableStringBuilder textBuilder = new SpannableStringBuilder();
		// Add source.
		SpannableString span = new SpannableString(UserRelation.formatLabel(userSession, chatMessage.getChatFromUserId(),
				chatMessage.getChatFrom(), chatMessage.hidden, chatMessage.hiddenindex, chatMessage.issupermanager));
		if (!isChatFromSelf(chatMessage)) {
			span.setSpan(new UserNickSpan(new User(chatMessage.getChatFromUserId(), chatMessage.getChatFrom())), 0,
					span.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
		} else {
			span.setSpan(new ForegroundColorSpan(nickColor), 0, span.length(),
					SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		textBuilder.append(span);

		// Add to.
		textBuilder.append(getContext().getString(R.string.send_to));
		span = new SpannableString(UserRelation.formatLabel(userSession, chatMessage.getChatToUserId(),
				chatMessage.getChatTo(), chatMessage.thidden, chatMessage.thiddenindex, chatMessage.tissupermanager));
		if (!isChatToSelf(chatMessage)) {
			span.setSpan(new UserNickSpan(new User(chatMessage.getChatToUserId(), chatMessage.getChatTo())), 0,
					span.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
		} else {
			span.setSpan(new ForegroundColorSpan(nickColor), 0, span.length(),
					SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		textBuilder.append(span);

		// Add gift image.
		textBuilder.append(buildGiftImageText(chatMessage, textView));

		return textBuilder;
	}

	private CharSequence buildGiftImageText(SendGiftServerMessage chatMessage, TextView textView) {
		SpannableStringBuilder imageText = new SpannableStringBuilder();

		// For example, objectnum 3 gives "3", then giftunit, then giftname, with no separators.
		imageText.append(String.valueOf(chatMessage.objectnum)).append(chatMessage.giftunit).append(chatMessage.giftname);
		final String url = ImageUrls.getImageUrl(chatMessage.giftimg);
		RLog.info(TAG5, "gift " + chatMessage.giftname + " img " + url);
		// The URL is wrapped in an img tag so that Html.fromHtml hands it to CustomImageGetter,
		// which receives this row's TextView and the adapter.
		String imageTag = String.format("<img src=\"%s\"/>", url);
		imageText.append(Html.fromHtml(imageTag, new CustomImageGetter(textView, getContext(), this)
				.setPlaceholderResId(R.drawable.loading), null));

		return imageText;
	}

	private CharSequence buildSystemNoticeText(SystemNoticeServerMessage chatMessage) {
		CharSequence noticeText;

		// chatType 24 takes the lucky-gift layout; any other or null type shows msg in the
		// system_notice colour.
		if (chatMessage.chatType != null && chatMessage.chatType == 24) {
			noticeText = buildLuckyGiftText(chatMessage);
		} else {
			final String message = chatMessage.msg;
			SpannableString span = new SpannableString(message);
			span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.system_notice)), 0,
					message.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
			noticeText = span;
		}

		return noticeText;
	}

	/**
	 * Builds '恭喜<user>获得幸运礼物大奖[<n>倍]<gift>奖励，奖金<coins>热币，小伙伴们快去试试手气吧 '. Colours come from
	 * application resources rather than the adapter's context. The user is linked unless it is the
	 * stored session user. For example, rewardtype 2 with rewardbs 5 inserts '5倍' before the gift
	 * name, with the 5 in chat_nick_color.
	 */
	public CharSequence buildLuckyGiftText(final SystemNoticeServerMessage chatMessage) {
		final Resources res = ShowApplication.getInstance().getApplicationContext().getResources();
		int chatColor = res.getColor(R.color.chat_nick_color);
		int priceColor = res.getColor(R.color.price);
		int giftColor = res.getColor(R.color.common_text_F);
		SpannableStringBuilder textBuilder = new SpannableStringBuilder();
		textBuilder.append("恭喜");

		String user = UserRelation.formatLabel(ShowApplication.getSessionManager(), chatMessage.userid,
				chatMessage.usernick, chatMessage.hidden, chatMessage.hiddenindex, chatMessage.issupermanager);
		SpannableString userSpan = new SpannableString(user);
		applyColor(userSpan, chatColor);
		applyUserLink(userSpan, new User(chatMessage.userid, user));
		textBuilder.append(userSpan);

		textBuilder.append("获得幸运礼物大奖");

		// 对于翻倍送奖情况
		if (chatMessage.rewardtype == 2 && chatMessage.rewardbs != null) {
			// start and end are taken around each append, so every colour span covers exactly the
			// text just added.
			int start = textBuilder.length();
			textBuilder.append("" + chatMessage.rewardbs);
			int end = textBuilder.length();
			textBuilder.setSpan(new ForegroundColorSpan(chatColor), start, end,
					SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);

			textBuilder.append("倍");
		}

		int start = textBuilder.length();
		textBuilder.append(chatMessage.giftname);
		int end = textBuilder.length();
		textBuilder.setSpan(new ForegroundColorSpan(giftColor), start, end,
				SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);

		textBuilder.append("奖励，奖金");

		start = textBuilder.length();
		textBuilder.append("" + chatMessage.rewardcoin);
		end = textBuilder.length();
		textBuilder.setSpan(new ForegroundColorSpan(priceColor), start, end,
				SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);

		textBuilder.append("热币，小伙伴们快去试试手气吧 ");

		return textBuilder;
	}

	private CharSequence buildSofaText(SofaAuctionServerMessage chatMessage) {
		// Reads '<nick> 用 <num> 个沙发抢得了一个贵宾席位'. Both the nick and the count use nickColor, and
		// nothing here is clickable.
		SpannableStringBuilder textBuilder = new SpannableStringBuilder();
		SpannableString span;

		// Add user.
		span = new SpannableString(UserRelation.formatLabel(userSession, chatMessage.userid, chatMessage.nick,
				chatMessage.hidden, chatMessage.hiddenindex, chatMessage.issupermanager));
		span.setSpan(new ForegroundColorSpan(nickColor), 0, span.length(),
				SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
		textBuilder.append(span);

		textBuilder.append(" 用 ");

		// Add sofa num.
		span = new SpannableString(String.valueOf(chatMessage.num));
		span.setSpan(new ForegroundColorSpan(nickColor), 0, span.length(),
				SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
		textBuilder.append(span);

		textBuilder.append(" 个沙发抢得了一个贵宾席位");

		return textBuilder;
	}

	private CharSequence buildLikeText(LikeServerMessage msg) {
		// Create text builder.
		SpannableStringBuilder textBuilder = new SpannableStringBuilder();

		// Add source.
		String fromUser = UserRelation.formatLabel(userSession, msg.getChatFromUserId(), msg.getChatFrom(),
				msg.hidden, msg.hiddenindex, msg.issupermanager);
		SpannableString span;
		if (!isChatFromSelf(msg)) {
			fromUser = StringUtils.isEmpty(fromUser) ? "" : fromUser;
			span = new SpannableString(fromUser);
			span.setSpan(new UserNickSpan(new User(msg.getChatFromUserId(), fromUser)), 0, span.length(),
					SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
		} else {
			span = new SpannableString(fromUser);
			span.setSpan(new ForegroundColorSpan(nickColor), 0, span.length(),
					SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		textBuilder.append(span);

		// Add to.
		textBuilder.append(getContext().getString(R.string.send_to));
		span = new SpannableString(UserRelation.formatLabel(userSession, msg.getChatToUserId(), msg.getChatTo(),
				msg.thidden, msg.thiddenindex, msg.tissupermanager));
		if (!isChatToSelf(msg)) {
			span.setSpan(new UserNickSpan(new User(msg.getChatToUserId(), msg.getChatTo())), 0, span.length(),
					SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
		} else {
			span.setSpan(new ForegroundColorSpan(nickColor), 0, span.length(),
					SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		textBuilder.append(span);

		textBuilder.append(" 1个赞");

		return textBuilder;
	}

	/**
	 * When isRestricted holds for the entering member, no name is shown at all. Otherwise the line
	 * welcomes the member by formatted label, linked unless it is the local user, and may add the
	 * member's car.
	 */
	private CharSequence buildEnterRoomText(UserEnterRoomMessage msg, TextView textView) {
		final LocalUser user = ShowApplication.getSessionManager();
		final SpannableStringBuilder textBuilder = new SpannableStringBuilder();
		final User member = msg.member;
		final String userName = UserRelation.formatLabel(user, member.userId, member.nick, member.hidden,
				member.hiddenindex, member.issupermanager);
		if (UserRelation.isRestricted(user, member.userId, member.hidden, member.issupermanager)) {
			textBuilder.append("有一个神秘用户进入了房间");
		} else {
			textBuilder.append("欢迎 ");
			User newUser = new User(member.userId, member.nick);
			SpannableString userSpan = new SpannableString(userName);
			applyColor(userSpan, nickColor);
			applyUserLink(userSpan, newUser);
			textBuilder.append(userSpan).append(" ");

			// A car counts only when it has a small image or a name. For example, a name with no
			// image gives '开着一<unit> <name>' and then ' 进入了房间'.
			boolean hasCar = msg.car != null && (!StringUtils.isEmpty(msg.car.carimgsmall) || 
					!StringUtils.isEmpty(msg.car.carname));
			if (hasCar) {
				textBuilder.append("开着一").append(msg.car.carunit);
				if (!StringUtils.isEmpty(msg.car.carname)) {
					textBuilder.append(" ").append(msg.car.carname);
				}
				if (!StringUtils.isEmpty(msg.car.carimgsmall)) {
					textBuilder.append(buildImageText(ImageUrls.getImageUrl(msg.car.carimgsmall), textView));
				}
			}
			textBuilder.append(" 进入了房间");
		}
		return textBuilder;
	}

	/**
	 * Colours the whole span and returns the same instance.
	 */
	private SpannableString applyColor(SpannableString span, int color) {
		span.setSpan(new ForegroundColorSpan(color), 0, span.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
		return span;
	}

	private SpannableString applyUserLink(SpannableString span, User user) {
		// A link is added unless the id equals the stored session id; a null id still gets a link
		// here, unlike in buildUserNameSpan.
		if (user.userid == null || !user.userid.equals(userSession.getId())) {
			span.setSpan(new UserNickSpan(user), 0, span.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	private CharSequence buildImageText(String url, TextView textView) {
		// Uses the same img-tag route as buildGiftImageText, for any URL.
		String imageTag = String.format("<img src=\"%s\"/>", url);
		return Html.fromHtml(imageTag, new CustomImageGetter(textView, getContext(), this)
				.setPlaceholderResId(R.drawable.loading), null);
	}

	/**
	 * 发言消息是否是说给自己的
	 * 
	 * @return
	 */
	private boolean isChatToSelf(ChatDisplay chatMessage) {
		// Returns false when either id is null. The int values are compared, so separate Integer
		// objects with equal values match.
		final Integer chatToUserId = chatMessage.getChatToUserId();
		return chatToUserId != null && ShowApplication.getSessionManager().getId() != null
				&& chatToUserId.intValue() == ShowApplication.getSessionManager().getId().intValue();
	}

	/**
	 * 发言消息是否是说给所有人的
	 * 
	 * @return
	 */
	private boolean isChatToAll(ChatDisplay chatMessage) {
		// A line counts as a broadcast when the target name is null or the target id is null or 0;
		// buildChatText consults isChatToSelf only after this returns false.
		return chatMessage.getChatTo() == null || chatMessage.getChatToUserId() == null
				|| chatMessage.getChatToUserId() == 0;
	}

	boolean isChatFromSelf(ChatDisplay chatMessage) {
		// A ChatClientMessage counts as the local user's own message without comparing ids; any
		// other message needs a non-null sender id equal to the session id.
		boolean isChatFromSelf = true;
		if (!(chatMessage instanceof ChatClientMessage)) {
			Integer fromUserId = chatMessage.getChatFromUserId();
			if (fromUserId == null || ShowApplication.getSessionManager().getId() == null
					|| fromUserId.intValue() != ShowApplication.getSessionManager().getId().intValue()) {
				isChatFromSelf = false;
			}
		}
		return isChatFromSelf;
	}

	@Override
	public void add(Object item) {
		// Generic adds are routed through addMessage so that the size cap applies.
		addMessage((ChatDisplay) item);
	}

	/**
	 * 添加消息
	 * 
	 * @param msg
	 */
	public void addMessage(ChatDisplay msg) {
		super.add(msg);
		// The check runs after super.add; for example, the 200th add removes the first ten entries
		// and leaves 190.
		if (getCount() >= MAX_MESSAGES) {
			// 删除最早的 10 条消息
			for (int i = 0; i < 10; i++) {
				items.remove(0);
			}
		}
		// Runs after trimming, so the list redraws with the final contents.
		notifyDataSetChanged();
	}

	/**
	 * 设置用户名点击监听
	 * 
	 * @param listener
	 */
	public void setNickClickListener(NickClickListener listener) {
		this.nickClickListener = listener;
	}

	/**
	 * 设置消息点击监听
	 * 
	 * @param listener
	 */
	public void setChatClickListener(ChatClickListener listener) {
		this.chatClickListener = listener;
	}

	/**
	 * 发言消息的点击事件
	 */
	public interface ChatClickListener {

		/**
		 * 跳转到直播页面
		 */
		int SHOW_ROOM_ACTION = 0x64;

		/**
		 * 点击后的回调
		 */
		void onChatItemClick(int userId);
	}

	/**
	 * The value stored as roomId is the action code given at construction (in this file only
	 * SHOW_ROOM_ACTION), and it is what onChatItemClick receives.
	 */
	private class ChatClickableSpan extends ClickableSpan {

		private int roomId;

		public ChatClickableSpan(int roomId) {
			this.roomId = roomId;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Replaces the default link look with the highlight colour, no underline and a
			// transparent background.
			ds.setColor(getContext().getResources().getColor(R.color.highlight));
			ds.setUnderlineText(false);
			ds.bgColor = Color.TRANSPARENT;
		}

		@Override
		public void onClick(View widget) {
			if (chatClickListener != null) {
				chatClickListener.onChatItemClick(roomId);
			}
		}
	}

	/**
	 * 发言消息的用户名点击事件
	 */
	public interface NickClickListener {
		void onNickClick(User user);
	}

	/**
	 * 用户名点击
	 */
	private class UserNickSpan extends ClickableSpan {

		/**
		 * The User captured when the name span was built; a tap hands it to nickClickListener, if
		 * one is set.
		 */
		private User user;

		protected UserNickSpan(User userId) {
			this.user = userId;
		}

		public User getUser() {
			return user;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(nickColor);
			ds.setUnderlineText(false);
			ds.bgColor = Color.TRANSPARENT;
		}

		@Override
		public void onClick(View widget) {
			if (nickClickListener != null) {
				nickClickListener.onNickClick(getUser());
			}
		}
	}

}

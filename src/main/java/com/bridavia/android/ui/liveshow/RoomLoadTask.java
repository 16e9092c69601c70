/*
 * Loads what is needed to enter a star's room and then enters it. In the background it fetches
 * room info, the star's profile, the show status when needed and the like count. Results are
 * written into activity fields, and numbered messages are posted to the activity's handler.
 * Invalid room info or profile sends 101 or 103 and returns null. After a successful load it
 * enters the room, fills the talker and gift receiver lists, and hides the private checkbox when
 * showtype equals RoomInfo.ROOM_TYPE_HOT_STAR. isFinished is checked between network steps and
 * again on completion.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.api.like.Response;
import com.bridavia.android.sdk.model.RoomInfo;
import com.bridavia.android.sdk.model.UserProfile;
import com.selvoza.easyapp.task.BackgroundTask;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.log.RLog;

class RoomLoadTask extends BackgroundTask {
  final LiveShowActivity activity;

  RoomLoadTask(LiveShowActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(Object result) {
    onRoomLoaded((String) result);
  }

  @Override
  public Object doInBackground() throws Exception {
    return runTask();
  }

  @Override
  public void onPreExecute() throws Exception {
    activity.loadingDialog2.setMessage("正在查询房间信息");
    activity.loadingDialog2.setCanceledOnTouchOutside(false);
    // Cancelling the dialog goes to FinishOnCancelListener, and the dialog cannot be dismissed by
    // touching outside it.
    activity.loadingDialog2.setOnCancelListener(new FinishOnCancelListener(this));
    activity.loadingDialog2.show();
  }

  public String runTask() throws Exception {
    // Written straight into the activity so that later steps and the handler's message code read
    // the same object.
    activity.roomInfo = ShowApplication.getSdkClient().getRoomInfo(activity.starUserId);

    if(activity.isFinished) {
      return null;
    }
    // 房间信息有问题，直接返回
    if (activity.roomInfo == null || StringUtils.isEmpty(activity.roomInfo.serverip)
        || activity.roomInfo.serverport == null) {
      activity.handler.sendEmptyMessage(101);
      // The try keeps the logging from throwing when roomInfo itself is null, because the first
      // field read would then fail.
      try {
        RLog.error(activity.TAG, "roomInfo " + activity.roomInfo);
        RLog.error(activity.TAG, "serverip " + activity.roomInfo.serverip);
        RLog.error(activity.TAG, "serverport " + activity.roomInfo.serverport);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }

    // 设置弹幕权限
    activity.danmakOpenFlag = activity.roomInfo.openflag;
    // Message 102 is sent only after room info has passed the server address checks.
    activity.handler.sendEmptyMessage(102);
    UserProfile u = ShowApplication.getSdkClient().getUserInfo(activity.starUserId);

    if(activity.isFinished) {
      return null;
    }
    // A profile without a roomid is handled the same as no profile.
    if (u == null || u.roomid == null) {
      activity.handler.sendEmptyMessage(103);
      return null;
    }
    activity.showStar = u;
    // The profile's userid is replaced with the id used for the request.
    activity.showStar.userid = activity.starUserId;
    // The show status is fetched only when bigstarstate is 2 and a showid exists, using the room's
    // server address.
    if (activity.roomInfo.bigstarstate == 2 && activity.roomInfo.showid != null) {
      activity.handler.sendEmptyMessage(109);
      activity.showTimeStatus = ShowApplication.getSdkClient().getShowStatus(activity.roomInfo.showid,
          activity.roomInfo.serverip, activity.roomInfo.serverport);
    }

    if (activity.isLogined()) {
      Response r = ShowApplication.getSdkClient().increaseLike(null);
      // 更新点赞数
      activity.handler.post(new LikeCountUpdater(this, r));
      // A null getcount falls back to 0 here, but the raw value is passed to handleMaxLikeCount.
      activity.likeCountObtained = (r.getcount != null ? r.getcount : 0);
      activity.handleMaxLikeCount(r.getcount, r.maxcount);
    } else {
      activity.handler.post(new ZeroLikeCountUpdater(this));
    }

    if(activity.isFinished) {
      return null;
    }

    // An empty liveip still counts as success at this point; onRoomLoaded decides how to handle
    // it.
    return activity.roomInfo.liveip;
  }

  public void onRoomLoaded(String liveIp) {
    if(activity.isFinished) {
      return;
    }
    // An empty live ip with a showid sends 105 and stops; without a showid it only logs and still
    // enters the room.
    if (StringUtils.isEmpty(liveIp)) {
      // live ip 为空，主播可能未开播或者图片模式
      if (activity.roomInfo.showid != null) {
        activity.handler.sendEmptyMessage(105);
        return;
      } else {
        RLog.error(activity.TAG, "主播未开播或图片模式");
      }
    }
    activity.enterStarRoom(activity.starUserId);

    // EnterRoom success
    activity.handler.sendEmptyMessage(106);

    activity.addUser2Talker(activity.showStar);

    // The talker spinner moves to position 1 unless the logged-in user is the star; with no
    // session id it always moves.
    if (ShowApplication.getSessionManager().getId() == null
        || activity.starUserId != ShowApplication.getSessionManager().getId().intValue()) {
      // 默认选择对主播说
      activity.spTalkers.setSelection(1);
    }

    activity.addUser2GiftReceiver(activity.showStar);

    if (activity.roomInfo.showtype.intValue() == RoomInfo.ROOM_TYPE_HOT_STAR) {
      activity.cbPrivate.setVisibility(android.view.View.GONE);
    }
  }

  @Override
  public void onError(Exception error) {
    super.onError(error);
    error.printStackTrace();
    // Errors end in message 101, the same message used for invalid room info.
    activity.handler.sendEmptyMessage(101);
  }
}

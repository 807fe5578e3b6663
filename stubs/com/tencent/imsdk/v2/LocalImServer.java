// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2), an outside chat service that is
// not available here: logins, conversations, groups and messages are kept in memory on this
// machine (LocalImServer). Written from the app's callers only.
package com.tencent.imsdk.v2;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat server of this machine, kept in memory for the life of the process: who is logged in
 * here, the one-to-one and group histories, group profiles and members, and each user's
 * conversations (with unread counts and the messages they deleted for themselves).
 *
 * Rules: a send needs a login; a group send, a group's history and its member list need the user
 * to be a member (10007) of a group that exists (10010). Joining a group the app's server named
 * but this machine has not seen yet makes it (no owner, no custom fields). A message counts as
 * unread for every receiver but its sender; group tips count for nobody. The logged-in user hears
 * (on the main thread) of messages others send, of group tips and of changes to the groups they
 * are in, not of their own sends.
 *
 * The operations change the state at once and return the events the logged-in user is to hear;
 * the managers post the caller's callback first, then those events.
 */
final class LocalImServer {
    static final int ERR_FILE_NOT_FOUND = 6008;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_MESSAGE_NOT_FOUND = 6010;
    static final int ERR_NOT_ALLOWED = 10004;
    static final int ERR_NOT_GROUP_MEMBER = 10007;
    static final int ERR_GROUP_NOT_FOUND = 10010;

    static final String C2C_PREFIX = "c2c_";
    static final String GROUP_PREFIX = "group_";

    private static final LocalImServer INSTANCE = new LocalImServer();

    final List<V2TIMAdvancedMsgListener> msgListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMGroupListener> groupListeners = new CopyOnWriteArrayList<>();

    private String loginUser;
    private long seq;
    private final Map<String, Group> groups = new HashMap<>();
    /** One-to-one histories, oldest first, by the pair of users. */
    private final Map<String, List<V2TIMMessage>> c2cHistories = new HashMap<>();
    /** Each user's conversations (by conversation id) with their unread counts. */
    private final Map<String, Map<String, Integer>> conversations = new HashMap<>();
    /** Each user's profile: nickname and picture. */
    private final Map<String, String[]> profiles = new HashMap<>();
    /** The message ids each user deleted for themselves. */
    private final Map<String, Set<String>> deleted = new HashMap<>();

    private static final class Group {
        final String id;
        String name;
        String faceUrl;
        String notification;
        String introduction;
        String owner = "";
        final Map<String, byte[]> customInfo = new LinkedHashMap<>();
        final Set<String> members = new LinkedHashSet<>();
        /** Oldest first. */
        final List<V2TIMMessage> history = new ArrayList<>();

        Group(String id) {
            this.id = id;
        }
    }

    /** A refused operation: the code and text its callback's onError gets. */
    static final class ImError extends Exception {
        final int code;

        ImError(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    private LocalImServer() {
    }

    static LocalImServer get() {
        return INSTANCE;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void postAll(List<Runnable> events) {
        for (Runnable event : events) {
            post(event);
        }
    }

    // ---- login ----

    synchronized String loginUser() {
        return loginUser;
    }

    synchronized void login(String userID, String userSig) throws ImError {
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            throw new ImError(ERR_INVALID_PARAMETERS, "user id and user sig are needed");
        }
        loginUser = userID;
    }

    synchronized void logout() {
        loginUser = null;
    }

    private String requireLogin() throws ImError {
        if (loginUser == null) {
            throw new ImError(ERR_NOT_LOGGED_IN, "not logged in");
        }
        return loginUser;
    }

    // ---- profiles ----

    synchronized void setSelfInfo(String nickName, String faceUrl) throws ImError {
        String user = requireLogin();
        String[] profile = profile(user);
        if (nickName != null) {
            profile[0] = nickName;
        }
        if (faceUrl != null) {
            profile[1] = faceUrl;
        }
    }

    synchronized List<V2TIMUserFullInfo> usersInfo(List<String> userIDs) throws ImError {
        requireLogin();
        if (userIDs == null || userIDs.isEmpty()) {
            throw new ImError(ERR_INVALID_PARAMETERS, "user ids are needed");
        }
        List<V2TIMUserFullInfo> infos = new ArrayList<>();
        for (String id : userIDs) {
            String[] profile = profile(id);
            infos.add(new V2TIMUserFullInfo(id, profile[0], profile[1]));
        }
        return infos;
    }

    /** A member as events and tips show them: with their profile's nickname and picture. */
    private V2TIMGroupMemberInfo member(String user) {
        V2TIMGroupMemberInfo member = new V2TIMGroupMemberInfo(user);
        if (user != null) {
            member.nickName = profile(user)[0];
            member.faceUrl = profile(user)[1];
        }
        return member;
    }

    private String[] profile(String user) {
        String[] profile = profiles.get(user);
        if (profile == null) {
            profile = new String[2];
            profiles.put(user, profile);
        }
        return profile;
    }

    // ---- messages ----

    /**
     * Sends msg from the logged-in user to one user (receiver) or a group. onlineUserOnly
     * messages are kept nowhere (nobody else is online on this machine).
     */
    synchronized List<Runnable> send(V2TIMMessage msg, String receiver, String groupID, int priority,
                                     boolean onlineUserOnly) throws ImError {
        String user = requireLogin();
        if (msg == null || TextUtils.isEmpty(receiver) == TextUtils.isEmpty(groupID)) {
            throw new ImError(ERR_INVALID_PARAMETERS, "a message and exactly one of receiver and group are needed");
        }
        Group group = null;
        if (!TextUtils.isEmpty(groupID)) {
            group = memberGroup(groupID, user);
        }
        if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            attachImage(msg);
        }
        msg.sender = user;
        msg.nickName = profile(user)[0];
        msg.priority = priority;
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.seq = ++seq;
        msg.msgID = user + "-" + msg.seq + "-" + Long.toHexString(System.nanoTime());
        msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        if (group != null) {
            msg.groupID = group.id;
            msg.receiver = null;
        } else {
            msg.groupID = null;
            msg.receiver = receiver;
        }
        if (onlineUserOnly) {
            return Collections.emptyList();
        }
        if (group != null) {
            group.history.add(msg);
            for (String member : group.members) {
                touchConversation(member, GROUP_PREFIX + group.id, !member.equals(user));
            }
            return newMessageEvents(msg, group.members);
        }
        c2cHistory(user, receiver).add(msg);
        touchConversation(user, C2C_PREFIX + receiver, false);
        touchConversation(receiver, C2C_PREFIX + user, !receiver.equals(user));
        return newMessageEvents(msg, Collections.singleton(receiver));
    }

    /** A sent image gets its thumbnail entry, with the picture's size. */
    private void attachImage(V2TIMMessage msg) throws ImError {
        String path = msg.imageElem.getPath();
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            throw new ImError(ERR_FILE_NOT_FOUND, "image file not found: " + path);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        msg.imageElem.getImageList().clear();
        msg.imageElem.getImageList().add(new V2TIMImageElem.V2TIMImage(V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB,
                "img-" + (seq + 1) + "-" + new File(path).getName(), Math.max(bounds.outWidth, 0),
                Math.max(bounds.outHeight, 0)));
    }

    /** The logged-in user hears of a message when it reaches them and they did not send it. */
    private List<Runnable> newMessageEvents(final V2TIMMessage msg, Set<String> receivers) {
        List<Runnable> events = new ArrayList<>();
        if (loginUser != null && receivers.contains(loginUser) && !loginUser.equals(msg.sender)) {
            for (final V2TIMAdvancedMsgListener listener : msgListeners) {
                events.add(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRecvNewMessage(msg);
                    }
                });
            }
        }
        return events;
    }

    /**
     * One page of the logged-in user's history with a user or a group, newest first, older than
     * lastMsg when given, and not before timeBegin (seconds) when that is set.
     */
    synchronized List<V2TIMMessage> history(String userID, String groupID, int count, V2TIMMessage lastMsg,
                                            long timeBegin) throws ImError {
        String user = requireLogin();
        if (count <= 0 || TextUtils.isEmpty(userID) == TextUtils.isEmpty(groupID)) {
            throw new ImError(ERR_INVALID_PARAMETERS, "a count and exactly one of user and group are needed");
        }
        List<V2TIMMessage> all = TextUtils.isEmpty(groupID) ? c2cHistory(user, userID) : memberGroup(groupID, user).history;
        Set<String> hidden = deletedBy(user);
        List<V2TIMMessage> page = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && page.size() < count; i--) {
            V2TIMMessage msg = all.get(i);
            boolean olderThanAnchor = lastMsg == null || msg.seq < lastMsg.seq;
            if (olderThanAnchor && !hidden.contains(msg.msgID) && msg.timestamp >= timeBegin) {
                page.add(msg);
            }
        }
        return page;
    }

    /** Deletes the messages for the logged-in user only. */
    synchronized void delete(List<V2TIMMessage> messages) throws ImError {
        String user = requireLogin();
        for (V2TIMMessage msg : messages) {
            if (msg == null || msg.msgID == null) {
                throw new ImError(ERR_MESSAGE_NOT_FOUND, "message was never sent");
            }
        }
        for (V2TIMMessage msg : messages) {
            deletedBy(user).add(msg.msgID);
        }
    }

    /** Revokes a message the logged-in user sent; everybody then sees it as revoked. */
    synchronized void revoke(V2TIMMessage msg) throws ImError {
        String user = requireLogin();
        V2TIMMessage stored = msg == null || msg.msgID == null ? null : find(msg.msgID);
        if (stored == null) {
            throw new ImError(ERR_MESSAGE_NOT_FOUND, "message not found");
        }
        if (!user.equals(stored.sender)) {
            throw new ImError(ERR_NOT_ALLOWED, "only the sender can revoke a message");
        }
        stored.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
        msg.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
    }

    private V2TIMMessage find(String msgID) {
        for (List<V2TIMMessage> history : c2cHistories.values()) {
            for (V2TIMMessage msg : history) {
                if (msgID.equals(msg.msgID)) {
                    return msg;
                }
            }
        }
        for (Group group : groups.values()) {
            for (V2TIMMessage msg : group.history) {
                if (msgID.equals(msg.msgID)) {
                    return msg;
                }
            }
        }
        return null;
    }

    private List<V2TIMMessage> c2cHistory(String a, String b) {
        String[] pair = {a, b};
        Arrays.sort(pair);
        String key = pair[0] + "\n" + pair[1];
        List<V2TIMMessage> history = c2cHistories.get(key);
        if (history == null) {
            history = new ArrayList<>();
            c2cHistories.put(key, history);
        }
        return history;
    }

    private Set<String> deletedBy(String user) {
        Set<String> set = deleted.get(user);
        if (set == null) {
            set = new HashSet<>();
            deleted.put(user, set);
        }
        return set;
    }

    // ---- conversations ----

    /** Makes sure the user has the conversation; one more unread message when countUnread. */
    private void touchConversation(String user, String conversationID, boolean countUnread) {
        Map<String, Integer> mine = conversationsOf(user);
        Integer unread = mine.get(conversationID);
        mine.put(conversationID, (unread == null ? 0 : unread) + (countUnread ? 1 : 0));
    }

    private Map<String, Integer> conversationsOf(String user) {
        Map<String, Integer> mine = conversations.get(user);
        if (mine == null) {
            mine = new HashMap<>();
            conversations.put(user, mine);
        }
        return mine;
    }

    /**
     * The logged-in user's conversations of one type (0: all), newest activity first, from
     * offset on, at most count.
     */
    synchronized List<V2TIMConversation> conversationList(int type, long offset, int count) throws ImError {
        String user = requireLogin();
        List<V2TIMConversation> all = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : conversationsOf(user).entrySet()) {
            V2TIMConversation conversation = conversation(user, entry.getKey(), entry.getValue());
            if (type == 0 || conversation.getType() == type) {
                all.add(conversation);
            }
        }
        Collections.sort(all, new Comparator<V2TIMConversation>() {
            @Override
            public int compare(V2TIMConversation a, V2TIMConversation b) {
                return Long.compare(lastSeq(b), lastSeq(a));
            }
        });
        int from = (int) Math.min(Math.max(offset, 0), all.size());
        int to = (int) Math.min((long) from + Math.max(count, 0), all.size());
        return new ArrayList<>(all.subList(from, to));
    }

    private static long lastSeq(V2TIMConversation conversation) {
        return conversation.getLastMessage() == null ? 0 : conversation.getLastMessage().seq;
    }

    private V2TIMConversation conversation(String user, String conversationID, int unread) {
        Set<String> hidden = deletedBy(user);
        List<V2TIMMessage> history;
        if (conversationID.startsWith(GROUP_PREFIX)) {
            String groupID = conversationID.substring(GROUP_PREFIX.length());
            Group group = groups.get(groupID);
            history = group == null ? Collections.<V2TIMMessage>emptyList() : group.history;
            String name = group == null || TextUtils.isEmpty(group.name) ? groupID : group.name;
            return new V2TIMConversation(conversationID, V2TIMConversation.V2TIM_GROUP, null, groupID, name,
                    group == null ? null : group.faceUrl, unread, last(history, hidden));
        }
        String peer = conversationID.substring(C2C_PREFIX.length());
        history = c2cHistory(user, peer);
        String[] profile = profile(peer);
        return new V2TIMConversation(conversationID, V2TIMConversation.V2TIM_C2C, peer, null,
                TextUtils.isEmpty(profile[0]) ? peer : profile[0], profile[1], unread, last(history, hidden));
    }

    private static V2TIMMessage last(List<V2TIMMessage> history, Set<String> hidden) {
        for (int i = history.size() - 1; i >= 0; i--) {
            if (!hidden.contains(history.get(i).msgID)) {
                return history.get(i);
            }
        }
        return null;
    }

    synchronized void deleteConversation(String conversationID) throws ImError {
        String user = requireLogin();
        conversationsOf(user).remove(conversationID);
    }

    synchronized void clearUnread(String conversationID) throws ImError {
        String user = requireLogin();
        Map<String, Integer> mine = conversationsOf(user);
        if (mine.containsKey(conversationID)) {
            mine.put(conversationID, 0);
        }
    }

    // ---- groups ----

    private Group memberGroup(String groupID, String user) throws ImError {
        Group group = groups.get(groupID);
        if (group == null) {
            throw new ImError(ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
        }
        if (!group.members.contains(user)) {
            throw new ImError(ERR_NOT_GROUP_MEMBER, "not a member of group " + groupID);
        }
        return group;
    }

    /** Joins the logged-in user to the group (made if new); a member joining again changes nothing. */
    synchronized List<Runnable> join(final String groupID) throws ImError {
        String user = requireLogin();
        if (TextUtils.isEmpty(groupID)) {
            throw new ImError(ERR_INVALID_PARAMETERS, "a group id is needed");
        }
        Group group = groups.get(groupID);
        if (group == null) {
            group = new Group(groupID);
            groups.put(groupID, group);
        }
        if (!group.members.add(user)) {
            return Collections.emptyList();
        }
        V2TIMMessage tip = tip(group, V2TIMGroupTipsElem.TYPE_JOIN, user);
        tip.groupTipsElem.getMemberList().add(member(user));
        final List<V2TIMGroupMemberInfo> entered = Collections.singletonList(member(user));
        List<Runnable> events = new ArrayList<>();
        for (final V2TIMGroupListener listener : groupListeners) {
            events.add(new Runnable() {
                @Override
                public void run() {
                    listener.onMemberEnter(groupID, entered);
                }
            });
        }
        events.addAll(newMessageEvents(tip, group.members));
        return events;
    }

    /** The logged-in user leaves the group; they hear nothing more of it. */
    synchronized void quit(String groupID) throws ImError {
        String user = requireLogin();
        Group group = memberGroup(groupID, user);
        group.members.remove(user);
        V2TIMMessage tip = tip(group, V2TIMGroupTipsElem.TYPE_QUIT, user);
        tip.groupTipsElem.getMemberList().add(member(user));
    }

    /** A group tip from the server, kept in the group's history. */
    private V2TIMMessage tip(Group group, int type, String opUser) {
        V2TIMMessage tip = new V2TIMMessage();
        tip.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS;
        tip.groupTipsElem = new V2TIMGroupTipsElem(type, member(opUser));
        tip.groupID = group.id;
        tip.timestamp = System.currentTimeMillis() / 1000;
        tip.seq = ++seq;
        tip.msgID = "tip-" + tip.seq;
        tip.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        group.history.add(tip);
        for (String member : group.members) {
            touchConversation(member, GROUP_PREFIX + group.id, false);
        }
        return tip;
    }

    synchronized List<V2TIMGroupInfoResult> groupsInfo(List<String> groupIDs) throws ImError {
        requireLogin();
        List<V2TIMGroupInfoResult> results = new ArrayList<>();
        for (String groupID : groupIDs) {
            Group group = groups.get(groupID);
            if (group == null) {
                throw new ImError(ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
            }
            results.add(new V2TIMGroupInfoResult(new V2TIMGroupInfo(group.id, group.name, group.faceUrl,
                    group.notification, group.introduction, group.owner, group.members.size(), false,
                    group.customInfo)));
        }
        return results;
    }

    /**
     * Applies the set fields of info to its group (custom fields key by key), keeps a tip of the
     * changes and tells the members.
     */
    synchronized List<Runnable> setGroupInfo(V2TIMGroupInfo info) throws ImError {
        String user = requireLogin();
        if (info == null || TextUtils.isEmpty(info.getGroupID())) {
            throw new ImError(ERR_INVALID_PARAMETERS, "a group id is needed");
        }
        final Group group = memberGroup(info.getGroupID(), user);
        final List<V2TIMGroupChangeInfo> changes = new ArrayList<>();
        if (info.getGroupName() != null && !info.getGroupName().equals(group.name)) {
            group.name = info.getGroupName();
            changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NAME, null, group.name));
        }
        if (info.getNotification() != null && !info.getNotification().equals(group.notification)) {
            group.notification = info.getNotification();
            changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NOTIFICATION, null,
                    group.notification));
        }
        if (info.getIntroduction() != null && !info.getIntroduction().equals(group.introduction)) {
            group.introduction = info.getIntroduction();
            changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_INTRODUCTION, null,
                    group.introduction));
        }
        if (info.getFaceUrl() != null && !info.getFaceUrl().equals(group.faceUrl)) {
            group.faceUrl = info.getFaceUrl();
            changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.TYPE_FACE_URL, null, group.faceUrl));
        }
        if (info.getCustomInfo() != null) {
            for (Map.Entry<String, byte[]> entry : info.getCustomInfo().entrySet()) {
                byte[] old = group.customInfo.get(entry.getKey());
                if (entry.getValue() != null && !Arrays.equals(old, entry.getValue())) {
                    group.customInfo.put(entry.getKey(), entry.getValue().clone());
                    changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.TYPE_CUSTOM, entry.getKey(),
                            new String(entry.getValue())));
                }
            }
        }
        if (changes.isEmpty()) {
            return Collections.emptyList();
        }
        V2TIMMessage tip = tip(group, V2TIMGroupTipsElem.TYPE_GROUP_INFO_CHANGE, user);
        tip.groupTipsElem.getGroupChangeInfoList().addAll(changes);
        List<Runnable> events = new ArrayList<>();
        for (final V2TIMGroupListener listener : groupListeners) {
            events.add(new Runnable() {
                @Override
                public void run() {
                    listener.onGroupInfoChanged(group.id, changes);
                }
            });
        }
        events.addAll(newMessageEvents(tip, group.members));
        return events;
    }

    /** The named users that are members of the group, for a member of it. */
    synchronized List<V2TIMGroupMemberFullInfo> membersInfo(String groupID, List<String> userIDs) throws ImError {
        String user = requireLogin();
        Group group = memberGroup(groupID, user);
        List<V2TIMGroupMemberFullInfo> members = new ArrayList<>();
        for (String userID : userIDs) {
            if (group.members.contains(userID)) {
                V2TIMGroupMemberFullInfo member = new V2TIMGroupMemberFullInfo(userID);
                member.nickName = profile(userID)[0];
                member.faceUrl = profile(userID)[1];
                members.add(member);
            }
        }
        return members;
    }
}

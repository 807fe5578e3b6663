/*
 * Keeps the in-memory MessageInfo list for a one-to-one chat and tells an attached IChatAdapter
 * about each change through a numeric type code and position. Codes passed: 1 after clear or a
 * null add, 2 for a prepend with its count, 3 for an append with its count, 4 for an in-place
 * change at an index, 5 after a removal. getDataSource returns the live list, so outside changes
 * skip notification. With no adapter attached, changes still happen silently.
 */
package com.tencent.qcloud.im.tuikit.business.chat.c2c.model;

import com.tencent.qcloud.im.tuikit.api.chat.IChatAdapter;
import com.tencent.qcloud.im.tuikit.api.chat.IChatProvider;
import com.tencent.qcloud.im.tuikit.business.chat.model.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * C2C通道提供者
 */

public class C2CChatProvider implements IChatProvider {
    private ArrayList<MessageInfo> dataSource;
    private IChatAdapter adapter;

    public C2CChatProvider() {
        super();
        dataSource = new ArrayList<>();
    }

    @Override
    public List<MessageInfo> getDataSource() {
        return dataSource;
    }

    @Override
    public boolean addMessageInfos(List<MessageInfo> msgs, boolean isHead) {
        boolean isSuc;
        if(isHead){
            isSuc=dataSource.addAll(0,msgs);
            updateAdapter(2, msgs.size());
        }else{
            isSuc = dataSource.addAll(msgs);
            updateAdapter(3, msgs.size());
        }
        return isSuc;
    }

    /**
     * Scans from the end, where appended messages sit, so recently added duplicates are found
     * first; null is reported as absent.
     */
    private boolean checkExist(MessageInfo message){
        if(message == null) return false;
        String id = message.getMsgId();
        for(int i = dataSource.size() - 1; i >= 0; i--){
            if(dataSource.get(i).getTIMMessage().getMsgID().equals( id)){
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean deleteMessageInfos(List<MessageInfo> msgs) {
        boolean removed = false;

        for (int i=0;i<dataSource.size();i++){
            for (int j=0;j<msgs.size();j++){

                if (dataSource.get(i).getMsgId().equals( msgs.get(j).getMsgId() )){
                    dataSource.remove(i);
                    updateAdapter(5, i);
                    removed = true;
                    i--;
                    break;
                }
            }
        }
        return removed;
    }

    @Override
    public boolean updateMessageInfos(List<MessageInfo> msgs) {

        return false;
    }

    /**
     * A null message only triggers a full refresh and returns true; a message whose ID is already
     * present returns true without adding or notifying.
     */
    public boolean addMessageInfo(MessageInfo message){

        if(message == null){
            updateAdapter(1, 0);
            return true;
        }
        if(checkExist(message))  return true;  //若已经存在，则直接返回
        boolean isSuc =dataSource.add(message);
        updateAdapter(3, 1);
        return isSuc;
    }

    public boolean deleteMessageInfo(MessageInfo message){
        for (int i = 0; i<dataSource.size(); i++){

            if (dataSource.get(i).getMsgId().equals( message.getMsgId() )){
                dataSource.remove(i);
                updateAdapter(5, -1);
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the first match at the same index so its position is kept, then notifies code 4
     * with that index.
     */
    public boolean updateMessageInfo(MessageInfo message){

        for (int i = 0;i<dataSource.size();i++){
            if (dataSource.get(i).getMsgId().equals( message.getMsgId() )){

                dataSource.remove(i);
                dataSource.add(i,message);
                updateAdapter(4, i);
                return true;
            }
        }
        return false;
    }

    /**
     * Marks only the first message with msgID as revoked and notifies code 4 at its index; returns
     * false when no message matches.
     */
    public boolean updateMessageRevoked( String msgID ){
        for(int i = 0; i < dataSource.size(); i++){
            MessageInfo messageInfo=dataSource.get(i);
            if(messageInfo.getMsgId().equals(msgID)){
                // 标记为已撤回
                messageInfo.setMsgType(MessageInfo.MSG_STATUS_REVOKE);
                messageInfo.setStatus(MessageInfo.MSG_STATUS_REVOKE);
                updateAdapter(4, i);
                return true;
            }
        }
        return false;
    }


    /**
     * position must be within the list or ArrayList throws IndexOutOfBoundsException before any
     * notification.
     */
    public void remove(int position){
        dataSource.remove(position);
        updateAdapter(5, position);
    }

    public void clear(){
        dataSource.clear();
        updateAdapter(1, 0);
    }

    private void updateAdapter(int type, int position){
        if(adapter != null){
            adapter.notifyDataSetChanged( type, position);
        }
    }

    public IChatAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void attachAdapter(IChatAdapter adapter) {
        this.adapter = adapter;
    }
}

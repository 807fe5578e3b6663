/*
 * Carries only the voteCode string, given when the event is built.
 */
package com.draterio.app.recommend.event;

/**
 * 更新删除 话题参与人
 *
 */
public class UpdateDeleteVoteeEvent {

    public String voteCode;

    public UpdateDeleteVoteeEvent(String voteCode) {

        this.voteCode = voteCode;
    }
}

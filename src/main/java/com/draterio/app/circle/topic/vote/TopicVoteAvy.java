/*
 * Hosts the topic-vote screen by reading the string extra "param" and turning it into a page key
 * through TopVoteHeardMagUi.preLoad. It then builds a vertical RecyclerView around one
 * TopicOptionApt. A TopVoteMagUi and a TopVoteHeardMagUi are both created with that key and bound
 * to the same param and the same adapter, so they work on one shared option list. Permission
 * results and gallery or camera results go to the TopVoteHeardMagUi, and a long-press drag
 * reorders the adapter's list. Both managers receive onDestroy when the activity ends.
 */
package com.draterio.app.circle.topic.vote;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.circle.R;
import com.draterio.app.circle.topic.vote.adpt.TopicOptionApt;
import com.draterio.app.circle.topic.vote.mag.TopVoteHeardMagUi;
import com.draterio.app.circle.topic.vote.mag.TopVoteMagUi;
import com.draterio.app.circle.util.CircleUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.zhihu.matisse.Matisse;

import java.util.List;

/**
 * 话题投票
 */
public class TopicVoteAvy extends AppCompatActivity {

    private TopicOptionApt mOptionApt;          //选项适配器
    private RecyclerView mRvVote;               //选项列表
    private TopVoteMagUi mManagerUi;            //投票话题管理UI
    private TopVoteHeardMagUi mHeardMagUi;      //头部标题,描述,选项标题,添加按钮

    /**
     * Computed once in onCreate from the intent param and given to both managers.
     */
    private int mKey;                           //当前页面标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView and initManagerUi, so the key exists before either manager is
        // constructed.
        mKey = TopVoteHeardMagUi.preLoad(getIntentParams());
        setContentView(R.layout.cl_top_vote_avy);
        LwUMPushUtil.onAppStart(this);
        initManagerUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPausePageEnd in onPause; both pass an empty page name.
        LwUMPushUtil.onResumePageStart(this,"");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this,"");
    }

    private void initManagerUi(){
        // The layout manager and adapter are set on the list before the managers bind, so both
        // managers receive an adapter that is already attached.
        mRvVote = findViewById(R.id.rv_vote);
        mOptionApt = new TopicOptionApt();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRvVote.setLayoutManager(manager);
        mRvVote.setAdapter(mOptionApt);
        mManagerUi = new TopVoteMagUi(this,mKey);
        mManagerUi.bindView(getIntentParams(),mOptionApt);
        mHeardMagUi = new TopVoteHeardMagUi(this,mKey);
        mHeardMagUi.bindView(getIntentParams(),mOptionApt);

        // Drag is attached after binding and reorders the same adapter list the managers were
        // given.
        initItemTouch();

        CircleUtil.setStatusBar(this);
    }

    /**
     * Read fresh on each call from the launching Intent; getStringExtra gives null when the extra
     * is absent.
     */
    private String getIntentParams(){
        return getIntent().getStringExtra("param");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the header manager handles permission results; the check covers a callback arriving
        // before initManagerUi has run.
        if (mHeardMagUi != null){
            mHeardMagUi.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery pick passes only the first returned path to the header manager. A camera
        // result carries no path here, so bindCameraPath is called with none. Results that are not
        // RESULT_OK are ignored.
        if (requestCode == CircleUtil.CIRCLE_STORAGE_CODE && resultCode == RESULT_OK) {
            List<String> paths = Matisse.obtainPathResult(data);
            if (mHeardMagUi != null && paths != null){
                mHeardMagUi.bindStoragePath(paths.get(0));
            }
        } else if (requestCode == CircleUtil.CIRCLE_CAMERA_CODE && resultCode == RESULT_OK){
            mHeardMagUi.bindCameraPath();
        }
    }

    /**
     * 拖拽监听
     */
    private void initItemTouch() {
        // Swipe flags are 0 and only UP and DOWN are allowed, so a row can be dragged vertically
        // but never swiped, and onSwiped stays empty.
        ItemTouchHelper item = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder1) {
                //起始位置
                int startPosition = viewHolder.getAdapterPosition();
                //最终位置
                int endPosition = viewHolder1.getAdapterPosition();

                // Each onMove swaps the two adapter positions and notifies a move, which keeps the
                // data order and the shown order aligned; returning true accepts the move.
                mOptionApt.swapItem(startPosition,endPosition);

                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // A long press on any row starts the drag.
                return true;
            }
        });

        item.attachToRecyclerView(mRvVote);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both managers are released; the null checks cover an activity destroyed before
        // initManagerUi finished.
        if (mManagerUi != null) {
            mManagerUi.onDestroy();
        }
        if (mHeardMagUi != null) {
            mHeardMagUi.onDestroy();
        }
    }
}

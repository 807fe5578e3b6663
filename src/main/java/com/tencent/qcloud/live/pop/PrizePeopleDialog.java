/*
 * Dialog listing the winners of one live-room raffle. newInstance stores the raffle as a JSON
 * string under "raffle". onViewCreated parses it with Gson, titles the dialog with the raffle's
 * name, and gives the winner list to PrizePeopleListAdapter, showing the empty message when there
 * are none. Keeping the data in the arguments lets it come back with the fragment when it is
 * recreated.
 */
package com.tencent.qcloud.live.pop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.draterio.app.tencentim.R;
import com.tencent.qcloud.live.adapter.PrizePeopleListAdapter;
import com.tencent.qcloud.live.bean.LiveRaffleDto;
import com.tencent.qcloud.live.bean.LiveRaffleReceiveDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 中奖名单: the winners of a raffle of the live room (the raffle's JSON in "raffle").
 */
public class PrizePeopleDialog extends DialogFragment {

    public static PrizePeopleDialog newInstance(String raffle) {
        PrizePeopleDialog dialog = new PrizePeopleDialog();
        Bundle bundle = new Bundle();
        bundle.putString("raffle", raffle);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_prize_people, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LiveRaffleDto raffle = null;
        String json = getArguments() == null ? null : getArguments().getString("raffle");
        if (json != null) {
            // Text that is not valid JSON makes Gson throw here; the text "null" leaves raffle
            // null.
            raffle = new Gson().fromJson(json, LiveRaffleDto.class);
        }
        // A missing argument, raffle or winner list all become an empty list, so the dialog still
        // opens and shows its empty message.
        List<LiveRaffleReceiveDto> winners = raffle == null || raffle.winner_list == null
                ? new ArrayList<>() : raffle.winner_list;
        TextView tvTitle = view.findViewById(R.id.tv_title);
        // Without a raffle only the plain heading shows; otherwise the raffle's name comes first,
        // e.g. "Spring draw 中奖名单".
        tvTitle.setText(raffle == null ? "中奖名单" : raffle.raffle_name + " 中奖名单");
        view.findViewById(R.id.tv_empty).setVisibility(winners.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView rvPeople = view.findViewById(R.id.rv_people);
        rvPeople.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPeople.setAdapter(new PrizePeopleListAdapter(getContext(), winners));
        // Only the close text dismisses from inside the view; the dialog keeps DialogFragment's
        // default dismissal otherwise.
        view.findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }
}

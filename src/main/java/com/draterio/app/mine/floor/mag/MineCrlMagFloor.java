/*
 * A row whose only job is to start a component call when tapped. bind ignores its Floor<String>
 * data and just attaches a listener to the row container.
 */
package com.draterio.app.mine.floor.mag;

import android.view.View;
import android.widget.RelativeLayout;

import com.billy.cc.core.component.CC;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.mine.R;

public class MineCrlMagFloor extends BaseFloorHolder< Floor< String > > {

    private final RelativeLayout mRvCrlMag;

    public MineCrlMagFloor(View itemView) {
        super( itemView );
        mRvCrlMag = itemView.findViewById( R.id.rv_crl_mag );
    }

    @Override
    public void bind(Floor<String> data) {

        mRvCrlMag.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick( this, v );
                // After reporting the click to VdsAgent, CC asynchronously calls the
                // allMyCircleManager action of circleComponent, using the row's context.
                CC.obtainBuilder( "circleComponent" ).setContext( itemView.getContext() )
                        .setActionName( "allMyCircleManager" ).build().callAsync();
            }
        } );
    }

}

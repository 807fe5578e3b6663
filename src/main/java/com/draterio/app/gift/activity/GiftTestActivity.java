/*
 * Bare activity that only shows the gift_test_activity layout, with no data or listeners of its
 * own.
 */
package com.draterio.app.gift.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.draterio.app.gift.R;

public class GiftTestActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift_test_activity);
    }

}

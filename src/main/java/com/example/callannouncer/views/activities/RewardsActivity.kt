/*
 * Inflates activity_rewards as its content; the activity adds nothing beyond that layout.
 */
package com.example.callannouncer.views.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.example.callannouncer.R

class RewardsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rewards)
    }
}

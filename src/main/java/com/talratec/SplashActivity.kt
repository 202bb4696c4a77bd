/*
 * Calls loadWords first, then opens MainActivity and finishes itself, so pressing back from
 * MainActivity does not return here.
 */
package com.talratec

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import unnamed.loadWords

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        loadWords()

        val mainIntent = Intent(this, MainActivity::class.java)
        startActivity(mainIntent)
        finish()

    }

}

// Stand-in for the web bridge SDK: the activity that hosts page fragments.
package com.heytap.webpro.core;

import androidx.appcompat.app.AppCompatActivity;

public class WebProActivity extends AppCompatActivity {
}

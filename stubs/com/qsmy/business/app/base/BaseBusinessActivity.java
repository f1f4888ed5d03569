// Stand-in for the maker's business module (com.qsmy.business): the base activity of its screens.
package com.qsmy.business.app.base;

import android.support.v7.app.AppCompatActivity;

public class BaseBusinessActivity extends AppCompatActivity {
}

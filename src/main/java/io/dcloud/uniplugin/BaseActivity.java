/*
 * Requests portrait orientation in onCreate unless a subclass overrides canRotateScreen to return
 * true.
 */
package io.dcloud.uniplugin;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, before the subclass's own onCreate code continues.
        if (!canRotateScreen()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 子类可以重写该方法自定义是否支持横竖屏
     * @return False，表示不支持横竖屏切换（默认）
     */
    protected boolean canRotateScreen() {
        return false;
    }
}

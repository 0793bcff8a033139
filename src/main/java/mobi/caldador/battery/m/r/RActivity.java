package mobi.caldador.battery.m.r;

import android.os.Bundle;
import android.widget.TextView;

import com.brivetix.common.base.BaseActivity;

import mobi.caldador.battery.R;

/** The result of a clean: the size freed ("resultSize") and its share of the storage ("resultPercent"). */
public class RActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cleaner_result);
        String size = getIntent().getStringExtra("resultSize");
        String percent = getIntent().getStringExtra("resultPercent");
        ((TextView) findViewById(R.id.result_size)).setText(size == null || size.isEmpty() ? getString(R.string.so) : size);
        if (percent != null && !percent.isEmpty()) {
            ((TextView) findViewById(R.id.result_percent)).setText(getString(R.string.result_percent, percent));
        }
    }
}

package mobi.caldador.battery.m.d;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import com.brivetix.common.base.BaseActivity;

import l.FileSizes;
import l.SizeFormat;
import mobi.caldador.battery.R;

/** Device information: model, Android version and storage use. */
public class DIActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_info);
        String path = Environment.getDataDirectory().getAbsolutePath();
        ((TextView) findViewById(R.id.device_info_text)).setText(getString(R.string.device_info,
                Build.MANUFACTURER + " " + Build.MODEL, Build.VERSION.RELEASE,
                SizeFormat.format(FileSizes.cleanable(path)), SizeFormat.format(FileSizes.total(path))));
    }
}

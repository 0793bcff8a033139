/*
 * Keeps the notifications already shown as a list mirrored to preferences under
 * notification_last_noti. init reloads the saved entries, and after that each add or remove made
 * through this class rewrites the stored string via savePre. Only id and show time are saved, and
 * init rebuilds each entry as a new instance of the subclass matching its id.
 */
package mobi.caldador.battery.manager.notification.notificationbean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.config.ConfigHelper;
import mobi.caldador.battery.util.PrefsUtil;
import mobi.caldador.battery.util.Logger;

public class ShowManagerList extends ArrayList<NotificationParent> {

    //从缓存中恢复已显示的通知, 格式为 id_showTime, 以逗号分隔
    public void init(){
        String str= PrefsUtil.getString(MyApp.getContext(), "notification_last_noti", "");
        Logger.d("NotificationShowManager","初始化数据:"+str);
        if(!TextUtils.isEmpty(str)){
            String[] ids=str.split(",");
            try {
                for (String id : ids) {
                    String[] infos=id.split("_");
                    int notificationID=Integer.parseInt(infos[0]);
                    long showTime=Long.parseLong(infos[1]);
                    // Ids 1 to 6 map to subclasses. Any other id, such as 7 or 8, is skipped
                    // without error.
                    switch (notificationID){
                        case 1:{
                            // super.add bypasses the overridden add, so restoring does not call
                            // savePre while the string is still being read.
                            super.add(new SuggestCleanNotification().setShowTime(showTime));
                            break;
                        }
                        case 2:{
                            super.add(new SuggestStopNotification().setShowTime(showTime));
                            break;
                        }
                        case 3:{
                            super.add(new LowPower35Notification().setShowTime(showTime));
                            break;
                        }
                        case 4:{
                            super.add(new LowPower20Notification().setShowTime(showTime));
                            break;
                        }
                        case 5:{
                            super.add(new FindPowerIssuesNotification().setShowTime(showTime));
                            break;
                        }
                        case 6:{
                            super.add(new PowerDrainedTooFastNotification().setShowTime(showTime));
                            break;
                        }
                    }
                }
            }catch (Exception e){
                // A token without '_' or with a non-numeric part throws here. Entries parsed
                // before that token stay in the list, but the stored string is emptied.
                Logger.d("NotificationShowManager","解析异常");
                PrefsUtil.putString(MyApp.getContext(), "notification_last_noti", "");//清除无法解析的缓存
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean add(NotificationParent object) {
        boolean ret = super.add(object);
        savePre();
        return ret;
    }

    @Override
    public boolean remove(Object object) {
        // Uses equals by id, so this removes the first entry with the same id even when it is a
        // different instance.
        boolean ret = super.remove(object);
        savePre();
        return ret;
    }

    public void savePre(){
        Logger.d("NotificationShowManager","savePre缓存中的内容:"+Arrays.toString(toArray()));
        // Saves at most 3 entries, or 2 when isShowLimited is true; later entries stay in memory
        // only. Example: four entries with ids 3, 5, 1, 4 and times 10, 20, 30, 40 are saved as
        // 3_10,5_20,1_30.
        int i=3;
        if(ConfigHelper.isShowLimited(MyApp.getContext())){
            i=2;
        }
        String str="";
        for(int deopt=0;deopt<Math.min(i,size());deopt++){
            NotificationParent parent=get(deopt);
            // The last entry gets no trailing comma, and an empty list saves an empty string,
            // which init skips.
            if(deopt==(Math.min(i,size())-1)) {  //最后一条
                str = str + parent.getId() + "_" + parent.getShowTime();
            }else {
                str = str + parent.getId() + "_" + parent.getShowTime() + ",";
            }
        }
        Logger.d("NotificationShowManager","savePre:"+str);
        PrefsUtil.putString(MyApp.getContext(), "notification_last_noti", str);
    }
}

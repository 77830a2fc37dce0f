/*
 * Robolectric tests for a resident's house: binding it, managing its members, opening the door
 * over Bluetooth LE, the door QR code, visitor passes and face photos. Before each test, phone
 * grants the needed permissions, reports Bluetooth LE as a system feature and turns the default
 * adapter on. Tests reach their screens through the Entrance tab or the Mine tab's tools. They
 * find rows with a helper that keeps scrolling and retrying until some bound row's text contains
 * the wanted string. The Bluetooth test plays the lock itself through Robolectric's GATT shadow:
 * it offers the services, reports the connection, reads the frame the app writes and sends the
 * lock's reply back.
 */
package com.zenlaria.tenement.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welbefen.opendoor.GattClient;
import com.zenlaria.server.Db;
import com.zenlaria.tenement.AppTest;
import com.zenlaria.tenement.R;
import com.zenlaria.tenement.ui.MainActivity;
import com.zenlaria.tenement.ui.aty.entrance.CallerTrafficAty;
import com.zenlaria.tenement.ui.aty.homepager.house.MyHouseAty;
import com.zenlaria.tenement.ui.aty.mine.face.FaceUpdateAty;
import com.zenlaria.tenement.ui.dialog.BindHouseDialog;
import com.zenlaria.tenement.ui.dialog.ShareDialog;
import com.zenlaria.tenement.ui.dialog.TrafficPermitDialog;
import com.zenlaria.tenement.ui.fgt.main.EntranceFgt;
import com.zenlaria.tenement.ui.fgt.main.MineFgt;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;

/** Binding a house, its members, the door (Bluetooth, QR, visitors) and faces. */
public class HouseJobsTest extends AppTest {

    @Before
    public void phone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The door screens run with LE reported as available and the adapter switched on.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @Test
    public void bindsAHouseFromTheEntranceTab() throws Exception {
        signIn(2, 1);
        // User 2 starts with no house, so the entrance tab shows the bind dialog; after it is
        // cancelled, the room label must still end in 102.
        MainActivity main = tab(R.id.main_entrance_rb);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof BindHouseDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        TextView room = fragment(main, EntranceFgt.class).getView().findViewById(R.id.room_info_tv);
        idleUntil(() -> room.getText().toString().endsWith("102"));
        // The bound house of user 2, room 2, must be stored with type 1; it is removed at the end
        // so later tests see the seeded houses.
        JsonObject house = house(2, 2);
        assertNotNull(house);
        assertEquals(1, Db.num(house, "type"));
        server.db.table("houses").remove(house);
    }

    @Test
    public void managesTheMembersOfAHouse() throws Exception {
        signIn(1, 1);
        Activity houses = open(mineTool("我的房屋"));
        row(houses.findViewById(R.id.my_house_rv), "101").performClick();
        Activity members = open(nextScreen());
        RecyclerView list = members.findViewById(R.id.member_rv);
        // Waits until the list has loaded a seeded member before anything is added.
        row(list, "张小明");

        click(members, R.id.add_member_bt);
        Activity add = open(nextScreen());
        type(add, R.id.member_name_et, "钱七");
        type(add, R.id.house_member_phone_et, "13800000008");
        click(add, R.id.add_house_member_bt);
        idleUntil(() -> lastTip().equals("添加成功"));
        // A successful add is followed by the share dialog; sharing to WeChat finishes the add
        // screen.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat_layout).performClick();
        step();
        assertTrue(add.isFinishing());
        JsonObject m = server.db.find("houses", "mobile", "13800000008");
        assertEquals("钱七", Db.str(m, "name"));
        assertEquals(2, Db.num(m, "type"));

        row(list, "钱七").findViewById(R.id.member_edit_iv).performClick();
        Activity edit = open(nextScreen());
        waitForText(edit, "13800000008");
        type(edit, R.id.member_name_et, "钱小七");
        click(edit, R.id.add_house_member_bt);
        idleUntil(() -> lastTip().equals("修改成功"));
        assertTrue(edit.isFinishing());
        // m is read again after the edit, so the server is expected to update the stored object in
        // place rather than replace it; contains(m) below relies on the same thing.
        assertEquals("钱小七", Db.str(m, "name"));

        row(list, "钱小七").findViewById(R.id.member_delete_iv).performClick();
        idleUntil(() -> lastTip().equals("删除成功"));
        assertFalse(server.db.table("houses").contains(m));
        waitForGone(members, "钱小七");

        // The tenant's expire_time must appear on the edit screen and survive a save that does not
        // touch it.
        JsonObject tenant = server.db.find("houses", "mobile", "13800000006");
        String expiry = Db.str(tenant, "expire_time");
        row(list, "赵六").findViewById(R.id.member_edit_iv).performClick();
        Activity tenantEdit = open(nextScreen());
        waitForText(tenantEdit, expiry);
        click(tenantEdit, R.id.add_house_member_bt);
        waitForTip("修改成功");
        assertTrue(tenantEdit.isFinishing());
        assertEquals(expiry, Db.str(tenant, "expire_time"));
    }

    @Test
    public void opensTheDoorByBluetooth() throws Exception {
        signIn(1, 1);
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
        // The accelerometer is added before the main screen opens, so the shake test at the end
        // has a sensor to listen to.
        shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
        MainActivity main = tab(R.id.main_entrance_rb);
        View entrance = fragment(main, EntranceFgt.class).getView();
        TextView room = entrance.findViewById(R.id.room_info_tv);
        idleUntil(() -> room.getText().toString().endsWith("101"));

        // the lock comes into range: the scan the screen started finds it
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The lock is a remote device named AjbBle. The scan result is sent to every callback
        // registered so far, iterating over a copy because a callback may stop the scan and change
        // the list.
        BluetoothDevice lock = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(lock).setName("AjbBle");
        idleUntil(() -> !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        for (ScanCallback cb : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()))
            cb.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(lock, null, -50, 0));

        entrance.findViewById(R.id.line_blue_tooth_iv).performClick();
        idleUntil(() -> !shadowOf(lock).getBluetoothGatts().isEmpty());
        BluetoothGatt gatt = shadowOf(lock).getBluetoothGatts().get(0);
        ShadowBluetoothGatt link = shadowOf(gatt);
        // The lock's service offers a notify characteristic for replies, carrying the standard
        // 2902 client configuration descriptor, and a write characteristic for the code; their
        // UUIDs come from GattClient.
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"), 0);
        BluetoothGattCharacteristic read = new BluetoothGattCharacteristic(UUID.fromString(GattClient.READ_PASSWORD),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        read.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(UUID.fromString(GattClient.WRITE_PASSWORD),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(read);
        service.addCharacteristic(write);
        link.addDiscoverableService(service);
        link.allowCharacteristicNotification(read);
        shadowOf(lock).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);

        // the phone writes the server's code for room 1 and user 1 (one frame, flagged last)
        idleUntil(() -> link.getLatestWrittenBytes() != null && link.getLatestWrittenBytes().length == 18);
        // ByteBuffer reads big-endian, so the ints at offsets 2 and 6 are the room and user ids,
        // each 1. The byte at offset 0 must be 1.
        ByteBuffer frame = ByteBuffer.wrap(link.getLatestWrittenBytes());
        assertEquals(18, frame.capacity());
        assertEquals(1, frame.get(0));
        assertEquals(1, frame.getInt(2));
        assertEquals(1, frame.getInt(6));

        read.setValue(new byte[]{(byte) 0xAA, 0, 1});
        // The reply reaches the app by calling its own GATT callback with the read characteristic
        // holding the reply bytes.
        link.getGattCallback().onCharacteristicChanged(gatt, read);
        idleUntil(() -> lastTip().equals("解锁成功"));

        // a shake of the phone starts the unlock too: the connecting dialog shows again (the home tab's notice may pop up any time)
        java.util.function.Supplier<android.app.Dialog> connecting = () -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof com.zenlaria.tenement.ui.dialog.LinkBluetoothDialog).reduce((a, b) -> b).get();
        idleUntil(() -> !connecting.get().isShowing());
        // An x reading of 25 with 9.8 on z is expected to count as a shake and bring the
        // connecting dialog back.
        shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER), new float[]{25f, 0f, 9.8f}).build());
        step();
        assertTrue(connecting.get().isShowing());
    }

    @Test
    public void showsMyDoorQrCode() throws Exception {
        signIn(1, 1);
        Activity qr = open(mineTool("我的二维码"));
        TextView room = qr.findViewById(R.id.room_info_tv);
        idleUntil(() -> room.getText().toString().endsWith("101"));
        ImageView code = qr.findViewById(R.id.my_qr_iv);
        // the server's picture (96 x 64), not the placeholder
        idleUntil(() -> code.getDrawable() instanceof BitmapDrawable && Math.abs(((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() * 64
                - ((BitmapDrawable) code.getDrawable()).getBitmap().getHeight() * 96) <= 96);
        assertEquals(View.VISIBLE, code.getVisibility());
    }

    @Test
    public void invitesAVisitor() throws Exception {
        signIn(1, 1);
        MainActivity main = tab(R.id.main_entrance_rb);
        fragment(main, EntranceFgt.class).getView().findViewById(R.id.caller_tv).performClick();
        CallerTrafficAty caller = open(nextScreen());
        TextView room = caller.findViewById(R.id.plot_name_tv);
        idleUntil(() -> room.getText().toString().endsWith("101"));
        click(caller, R.id.select_time_tv);
        // Accepts the time picker's preselected value; the pass then expires at 23:59:59 on
        // today's date, by the test machine's clock.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        step();
        type(caller, R.id.visit_purpose_tv, "送快递");
        int before = server.db.table("visitors").size();
        click(caller, R.id.create_traffic_permit_bt);

        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof TrafficPermitDialog);
        Dialog pass = ShadowDialog.getLatestDialog();
        idleUntil(() -> ((TextView) pass.findViewById(R.id.tra_item_tv)).getText().toString().equals("截止时间" + today + " 23:59:59"));
        List<JsonObject> visitors = server.db.table("visitors");
        assertEquals(before + 1, visitors.size());
        // The new visitor is appended, so it sits at index before.
        assertEquals("送快递", Db.str(visitors.get(before), "visit_purpose"));
        assertEquals(1, Db.num(visitors.get(before), "room_id"));

        pass.findViewById(R.id.code_share_bt).performClick();
        step();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat_layout).performClick();
        idleUntil(() -> lastTip().equals("分享成功"));
        assertTrue(caller.isFinishing());
    }

    @Test
    public void uploadsAndDeletesAFace() throws Exception {
        signIn(1, 1);
        Activity faces = open(mineTool("人脸上传"));
        RecyclerView list = faces.findViewById(R.id.all_face_rv);
        row(list, "张小明");
        // uid is matched as the string "1".
        int before = server.db.where("faces", "uid", "1").size();

        click(faces, R.id.add_face_bt);
        FaceUpdateAty upload = open(nextScreen());
        type(upload, R.id.face_name_et, "张三丰");
        type(upload, R.id.face_phone_et, "13800000009");
        click(upload, R.id.face_submit_bt);
        assertEquals("请选择照片", lastTip());
        assertEquals(before, server.db.where("faces", "uid", "1").size());
        click(upload, R.id.face_pic_layout);
        // The photo is requested with ACTION_GET_CONTENT; answerPicker supplies the result.
        assertEquals(Intent.ACTION_GET_CONTENT, answerPicker(upload).getAction());
        click(upload, R.id.face_submit_bt);
        idleUntil(() -> lastTip().equals("上传成功"));
        JsonObject face = server.db.find("faces", "mobile", "13800000009");
        assertEquals("张三丰", Db.str(face, "username"));
        // A new face is stored with status 0.
        assertEquals(0, Db.num(face, "status"));
        assertEquals(before + 1, server.db.where("faces", "uid", "1").size());

        row(list, "张三丰").findViewById(R.id.delete_face_tv).performClick();
        idleUntil(() -> lastTip().equals("删除成功"));
        assertFalse(server.db.table("faces").contains(face));
        waitForGone(faces, "张三丰");
    }

    /** A field the screen asks for, left empty: its tip, and nothing reaches the server. */
    @Test
    public void emptyRequiredFieldsAreAskedForAndNothingIsSent() throws Exception {
        signIn(1, 1);
        CallerTrafficAty caller = open(CallerTrafficAty.class);
        TextView room = caller.findViewById(R.id.plot_name_tv);
        idleUntil(() -> room.getText().toString().endsWith("101"));
        int visitors = server.db.table("visitors").size();
        type(caller, R.id.visit_purpose_tv, "送快递");
        click(caller, R.id.create_traffic_permit_bt);
        assertEquals("请选择到访时间", lastTip());

        FaceUpdateAty upload = open(FaceUpdateAty.class);
        int faces = server.db.table("faces").size();
        type(upload, R.id.face_phone_et, "13800000009");
        click(upload, R.id.face_submit_bt);
        assertEquals("请输入名字", lastTip());

        // User 2 has no default house, so even with a time and a purpose the pass is refused with
        // 请选择到访房屋.
        signIn(2, 1);
        CallerTrafficAty noHouse = open(CallerTrafficAty.class);
        waitForTip("暂无默认房屋");
        click(noHouse, R.id.select_time_tv);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        step();
        type(noHouse, R.id.visit_purpose_tv, "送快递");
        click(noHouse, R.id.create_traffic_permit_bt);
        assertEquals("请选择到访房屋", lastTip());
        // The pause and step give any request sent despite the tips time to reach the server
        // before both table sizes are compared.
        Thread.sleep(300);
        step();
        assertEquals(visitors, server.db.table("visitors").size());
        assertEquals(faces, server.db.table("faces").size());
    }

    /** Adding a house when the register holds none more for the user's mobile: owner registration. */
    @Test
    public void aHouseNotFoundSendsTheOwnerToRegistration() throws Exception {
        signIn(1, 1);
        MyHouseAty houses = open(MyHouseAty.class);
        // Waits for room 101 to load before tapping add.
        row(houses.findViewById(R.id.my_house_rv), "101");
        click(houses, R.id.my_house_add_house_bt);
        Intent next = nextScreen();
        // The package is stripped from the short class name before comparing; the registration
        // screen must be opened with regType 1.
        assertEquals("HouseOwnerRegisterAty", next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(1, next.getIntExtra("regType", 0));
        assertEquals("未查询到您名下的房屋，请先登记业主信息", lastTip());
    }

    // ----- helpers

    private static MainActivity tab(int button) throws Exception {
        // Opens the main screen and taps the tab's radio button; the step lets the tab's fragment
        // build its view.
        MainActivity main = open(MainActivity.class);
        ((RadioButton) main.findViewById(button)).performClick();
        step();
        return main;
    }

    private static <F extends Fragment> F fragment(MainActivity main, Class<F> type) {
        // Returns the first fragment of the given class, or fails with its name.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the tool of the Mine tab that shows the name; the screen it opens. */
    private static Intent mineTool(String name) throws Exception {
        MainActivity main = tab(R.id.main_mine_rb);
        RecyclerView tools = fragment(main, MineFgt.class).getView().findViewById(R.id.my_tools_rv);
        // The tool row is matched by contains, so a longer label holding the name also matches.
        row(tools, name).performClick();
        return nextScreen();
    }

    /** The row of the list that shows the text, scrolled into view, waiting for it. */
    private static View row(RecyclerView list, String text) throws Exception {
        // A one-element array carries the row out of the lambda, which cannot assign a local. Each
        // retry walks all positions again, scrolling each into view; the assignment inside the
        // return always yields true once a row matches.
        View[] found = new View[1];
        idleUntil(() -> {
            RecyclerView.Adapter<?> a = list.getAdapter();
            for (int i = 0; a != null && i < a.getItemCount(); i++) {
                list.scrollToPosition(i);
                step();
                RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
                if (h != null && textOf(h.itemView).contains(text)) return (found[0] = h.itemView) != null;
            }
            return false;
        });
        return found[0];
    }

    private static void waitForGone(Activity screen, String text) throws Exception {
        // All texts are joined and searched, so the wait ends only when no text on the screen
        // contains the string.
        idleUntil(() -> !String.join("\n", texts(screen)).contains(text));
    }

    /**
     * uid is matched as a string and room_id as a number; the first house found is returned, or
     * null if there is none.
     */
    private static JsonObject house(int uid, int roomId) {
        for (JsonObject h : server.db.where("houses", "uid", String.valueOf(uid)))
            if (Db.num(h, "room_id") == roomId) return h;
        return null;
    }
}

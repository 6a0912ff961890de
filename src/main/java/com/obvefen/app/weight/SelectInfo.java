/*
 * Offers up to five PDF reports plus a data view and a screenshot. onCreate enables buttons one to
 * five when a Transfer name ends in "01" to "05". A numbered button calls findPdfInfo, which uses
 * getPdfFolder to find the first matching transfer and opens its PDF under ecuReportPath in
 * PdfShowActivity if the file exists. Submit starts DataesShowActivity with the bundle. Both
 * cancel and submit call DealWithBgColor.
 */
package com.obvefen.app.weight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.DataesShowActivity;
import com.obvefen.app.activity.PdfShowActivity;
import com.obvefen.app.entity.Transfer;
import com.obvefen.app.utils.ScreenShot;

import java.io.File;
import java.util.List;

public class SelectInfo extends BaseDialog {
    @BindView(R.id.one)
    Button one;
    @BindView(R.id.two)
    Button two;
    @BindView(R.id.three)
    Button three;
    @BindView(R.id.four)
    Button four;
    @BindView(R.id.five)
    Button five;
    @BindView(R.id.capture)
    ImageView capture;
    @BindView(R.id.prompt_cal)
    Button promptCal;
    @BindView(R.id.prompt_sub)
    Button promptSub;
    @BindView(R.id.six)
    Button six;

    private View view;

    String name;
    String command;


    List<Transfer> lists;

    private Integer rop_img = 0;

    Context context;

    Bundle bundle;


    /**
     * The listener is notified when the dialog is left through cancel or submit; the other buttons
     * do not call it.
     */
    DealWithBgColor dealWithBgColor;

    public SelectInfo(Context context, List<Transfer> transferList, Bundle bundle, DealWithBgColor dealWithBgColor) {
        super(context);
        lists = transferList;
        this.context = context;
        this.bundle = bundle;
        this.dealWithBgColor = dealWithBgColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_select, null);
        setContentView(view);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        // This loop only enables buttons and never disables one, so a button with no match keeps
        // the enabled state set by the layout. Each transfer enables at most one button, because a
        // name has only one two-character ending.
        for (Transfer transfer : lists) {
            // The name is not trimmed here: "A01" enables one, but a name ending in "01 " does
            // not.
            if (transfer.getName().endsWith("01")) {
                one.setEnabled(true);
            }
            if (transfer.getName().endsWith("02")) {
                two.setEnabled(true);
            }
            if (transfer.getName().endsWith("03")) {
                three.setEnabled(true);
            }
            if (transfer.getName().endsWith("04")) {
                four.setEnabled(true);
            }
            if (transfer.getName().endsWith("05")) {
                five.setEnabled(true);
            }
        }
    }

    @OnClick({R.id.prompt_cal, R.id.prompt_sub, R.id.capture, R.id.three, R.id.four, R.id.five, R.id.two, R.id.one, R.id.six})
    public void onClick(View view) {
        // The intent is built on every click but is used only by submit.
        Intent intent = new Intent();
        try {
            switch (view.getId()) {
                case R.id.prompt_cal:
                    // Cancel dismisses before notifying the listener. Submit notifies first,
                    // starts DataesShowActivity, and dismisses last.
                    dismiss();
                    dealWithBgColor.dealWith();
                    break;
                case R.id.prompt_sub:
                    dealWithBgColor.dealWith();
                    // The whole bundle is nested as one extra under "ble", not merged into the
                    // intent's own extras.
                    intent.putExtra("ble", bundle);
                    context.startActivity(intent.setClass(context, DataesShowActivity.class));
                    dismiss();
                    break;
                case R.id.capture:
                    // The dialog stays open for a screenshot. A context that is not an Activity
                    // throws ClassCastException, which the catch below prints.
                    ScreenShot.init().captureScreenshot((Activity) context);
                    break;
                case R.id.one:
                    // Buttons one to five pass 1 to 5. six is routed to onClick but has no case,
                    // so it falls to default and does nothing.
                    findPdfInfo(1);
                    break;
                case R.id.two:
                    findPdfInfo(2);
                    break;
                case R.id.three:
                    findPdfInfo(3);
                    break;
                case R.id.four:
                    findPdfInfo(4);
                    break;
                case R.id.five:
                    findPdfInfo(5);
                    break;

                default:
                    break;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds ecuReportPath/folder/name.pdf from the matching transfer; for example, name 3 with a
     * transfer "x03" in folder "A" gives ecuReportPath/A/x03.pdf (A/03.pdf for a transfer "03").
     */
    public void findPdfInfo(Integer name) {
        // For a number outside 1 to 5 no lookup runs, and result keeps this non-null initial
        // value, so the file check below still runs.
        String result = "";
        switch (name) {
            case 1:
                result = getPdfFolder("01");
                break;
            case 2:
                result = getPdfFolder("02");
                break;
            case 3:
                result = getPdfFolder("03");
                break;
            case 4:
                result = getPdfFolder("04");
                break;
            case 5:
                result = getPdfFolder("05");
                break;
            default:
                break;
        }
        // A null result means no transfer matched; no activity starts then, and none starts if the
        // file is absent.
        if (result != null) {
            // result is "folder/name" of the matched transfer, i.e. its pdf file without ".pdf".
            String path = LinyingConfig.ecuReportPath + "/" + result + ".pdf";
            // A missing file is ignored and nothing opens, with no message to the user.
            if (new File(path).exists()) {
                Intent intent = new Intent();
                // PdfShowActivity receives the full file path under "name".
                intent.putExtra("name", path);
                intent.setClass(context, PdfShowActivity.class);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Returns "folder/name" for the first transfer whose trimmed name ends with the given suffix,
     * or null when none does; for example, suffix "02" with transfer "B02" in folder "R" gives
     * "R/B02".
     */
    public String getPdfFolder(String name) {
        for (Transfer transfer : lists) {
            // Matches when the trimmed name ends with the suffix, as onCreate tests; the first
            // match wins and gives "folder/name", the path of its pdf without ".pdf".
            if (transfer.getName().trim().endsWith(name)) {
                return transfer.getFoler() + "/" + transfer.getName();
            }
        }
        return null;
    }

    /**
     * Called on cancel and on submit, so the caller can react whenever the dialog is left through
     * those buttons.
     */
    public interface DealWithBgColor {
        public void dealWith();
    }
}

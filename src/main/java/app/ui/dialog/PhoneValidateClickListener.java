package app.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonemetadata$PhoneMetadata;
import com.google.i18n.phonenumbers.Phonenumber$PhoneNumber;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import app.common.phone.MetadataManager;
import app.common.phone.MetadataProvider;
import core.lib.media.source.extractor.AppUtils;
import app.ui.listener.SpinDialogListener;
import app.util.text.AppHelpers;

public class PhoneValidateClickListener implements View.OnClickListener {

    public final PhoneDialog owner;

    public PhoneValidateClickListener(PhoneDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        //验证
        PhoneDialog dialog = this.owner;
        String codeStr = dialog.codeEdit.getText().toString();
        String numberStr = dialog.numberEdit.getText().toString();

        boolean pass = false;
        validation:
        if(!TextUtils.isEmpty(codeStr) && !TextUtils.isEmpty(numberStr)){
            // Stored before validation, so numberText holds the last attempt even when it fails,
            // e.g. code "44" and number "7700" give "+447700".
            dialog.numberText = AppHelpers.concatThree("+",codeStr,numberStr);
            Phonenumber$PhoneNumber numberProto = new Phonenumber$PhoneNumber();
            // Both fields must hold digits only and fit an int or long, or parseInt/parseLong
            // throw. parseLong drops leading zeros: "0123" becomes 123.
            numberProto.OooO0O0 = Integer.parseInt(codeStr);
            numberProto.OooO0OO_4 = Long.parseLong(numberStr);
            PhoneNumberUtil instance = PhoneNumberUtil.OooO00o();
            int countryCode = numberProto.OooO0O0;
            List<String> regionCodes = instance.OooO0O0.get(countryCode);
            String regionCode;
            if (regionCodes != null) {
                // A single region for the code is taken directly. With several, each is tried in
                // list order, and the loop ends with null when none fits.
                if (regionCodes.size() == 1) {
                    regionCode = regionCodes.get(0);
                } else {
                    String putativeRegionCode = instance.OooO00o(numberProto);
                    Iterator<String> tmpIterator = regionCodes.iterator();

                    do {
                        if (!tmpIterator.hasNext()) {
                            regionCode = null;
                            break;
                        }

                        regionCode = tmpIterator.next();
                        Phonemetadata$PhoneMetadata metadata = instance.OooO00o(regionCode);
                        // When the metadata flag is set, the region's pattern must match at the
                        // start of the string (lookingAt). Otherwise the region is kept only if
                        // the number type for it is not UNKNOWN.
                        if (metadata.OoooOoo) {
                            Pattern pattern = instance.OooO0o0.OooO00o_4.OooO00o(metadata.Ooooo00);
                            // Patterns are compiled once and stored in the cache, so later lookups
                            // reuse them.
                            if (pattern == null) {
                                pattern = Pattern.compile(metadata.Ooooo00);
                                instance.OooO0o0.OooO00o_4.OooO00o(metadata.Ooooo00, pattern);
                            }

                            Pattern possibleNumberPattern = pattern;
                            if (!possibleNumberPattern.matcher(putativeRegionCode).lookingAt()) {
                                continue;
                            }
                        } else if (instance.OooO00o(putativeRegionCode, metadata) == PhoneNumberUtil.PhoneNumberType.UNKNOWN) {
                            continue;
                        }
                        break;
                    } while (true);
                }
            } else {
                Logger logger = PhoneNumberUtil.OooO0oo;
                Level level = Level.INFO;
                String message = AppHelpers.newBuilder("Missing/invalid country_code (")
                    .append(countryCode)
                    .append(")")
                    .toString();
                logger.log(level, message);
                regionCode = null;
            }

            int countryCode2 = numberProto.OooO0O0;
            Phonemetadata$PhoneMetadata defaultRegionMetadata;
            // The "001" region takes the non-geographical metadata, loaded only when the region
            // map lists "001" as the code's sole region; otherwise the metadata stays null.
            if ("001".equals(regionCode)) {
                if (instance.OooO0O0.containsKey(countryCode2)) {
                    MetadataProvider metadataProvider = instance.OooO00o_4;
                    if (metadataProvider == null) {
                        throw null;
                    }

                    Map<Integer, List<String>> regionToCountryCodeMap = AppUtils.getRegionMap();
                    Integer region = countryCode2;
                    List countryCodes = regionToCountryCodeMap.get(region);
                    boolean isSingleCallingCode = countryCodes.size() == 1 && "001".equals(countryCodes.get(0));
                    defaultRegionMetadata = isSingleCallingCode ? MetadataManager.loadNonGeographicalMetadata(countryCode2, metadataProvider.metadataMap, metadataProvider.filePrefix, metadataProvider.metadataLoader) : null;
                } else {
                    defaultRegionMetadata = null;
                }
            } else {
                defaultRegionMetadata = instance.OooO00o(regionCode);
            }


            // Null metadata leaves pass false.
            if(defaultRegionMetadata != null){
                if (!"001".equals(regionCode)) {
                    Phonemetadata$PhoneMetadata regionMetadata = instance.OooO00o(regionCode);
                    if (regionMetadata == null) {
                        throw new IllegalArgumentException(AppHelpers.concatTwo("Invalid region code: ", regionCode));
                    }

                    int callingCode = regionMetadata.Oooo0OO;
                    // A code that differs from the region's own code leaves the validation block
                    // with pass still false.
                    if (countryCode2 != callingCode) {
                        break validation;
                    }
                }

                PhoneNumberUtil.PhoneNumberType numberType2 = instance.OooO00o(instance.OooO00o(numberProto), defaultRegionMetadata);
                // Any type other than UNKNOWN counts as valid.
                pass = numberType2 != PhoneNumberUtil.PhoneNumberType.UNKNOWN;
            }
        }

        if(!pass){
            Activity activity = dialog.activity;
            AppUtils.showToast(activity,activity.getString(R.string.txt_error_phone));
        }else{
            // The dialog is dismissed only through the callback, so with no callback a valid
            // number leaves it open. The callback must be a SpinDialogListener.
            PhoneDialog.PhoneDialogCallback callback = dialog.listener;
            if(callback != null){
                SpinDialogListener spinDialogListener = (SpinDialogListener)callback;
                String numberText = spinDialogListener.dialog.numberText;
                if(!TextUtils.isEmpty(numberText)){
                    spinDialogListener.activity.sponsorPhoneItem.setDesc(numberText);
                }
                spinDialogListener.dialog.dismiss();
            }
        }


    }
}

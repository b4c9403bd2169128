package com.application.bmc.atcoexe.Utils;

import com.application.bmc.atcoexe.Models.Doctors;

/**
 * Callback of DoctorsSearchDialog.
 */
public interface OnDoctorSearchSelectListener {

    // the picked entry, exactly as it stands in the list given to the dialog
    void onCityItemSetName(String name);

    void onDealItemSetName(Doctors doctor);
}

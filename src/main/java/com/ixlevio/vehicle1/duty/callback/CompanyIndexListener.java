/*
 * Callback that reports which company was picked, with its list position.
 */
package com.ixlevio.vehicle1.duty.callback;

import com.ixlevio.vehicle1.duty.model.Company;

public interface CompanyIndexListener {
    void onCompanySelected(int position, Company company);
}

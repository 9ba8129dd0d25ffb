/*
 * Callback that receives a company after it has been updated.
 */
package com.ixlevio.vehicle1.duty.callback;

import com.ixlevio.vehicle1.duty.model.Company;

public interface CompanyListener {
    void onCompanyUpdated(Company company);
}

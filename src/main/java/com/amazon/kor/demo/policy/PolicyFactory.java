/*
 * Builds Policy objects that ask for apps to be installed, uninstalled, killed or cleared of data.
 * Each method copies the given names into a Bundle as a string list and wraps that bundle in
 * metadata under an action key. It then attaches the metadata to a new policy of either the
 * POLICY_MANAGE_APPS or the POLICY_APPS type. Nothing is applied here: the caller decides what to
 * do with the returned policy.
 */
package com.amazon.kor.demo.policy;

import android.os.Bundle;

import com.amazon.policy.Policy;
import com.amazon.policy.PolicyMetadata;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

public class PolicyFactory {

    @Inject
    public PolicyFactory() {
    }

    public Policy createInstallApplicationsPolicy(final Collection<String> uriList) {
        Bundle policyData = new Bundle();
        // The collection is copied into an ArrayList because Bundle stores string lists only as
        // ArrayList; a null collection throws here.
        policyData.putStringArrayList("uri_list", new ArrayList<String>(uriList));

        return Policy.newPolicy("POLICY_MANAGE_APPS")
                .addMetadata(PolicyMetadata.newMetadata()
                        .addValue("INSTALL_APPS", policyData));
    }

    public Policy createUninstallApplicationsPolicy(final Collection<String> packageList) {
        Bundle policyData = new Bundle();
        // Uninstall, kill and clear-data all use the package_list key; only install uses uri_list.
        policyData.putStringArrayList("package_list", new ArrayList<String>(packageList));

        return Policy.newPolicy("POLICY_MANAGE_APPS")
                .addMetadata(PolicyMetadata.newMetadata()
                        .addValue("UNINSTALL_APPS", policyData));
    }

    public Policy createKillApplicationsPolicy(final Collection<String> packageList) {
        Bundle policyData = new Bundle();
        policyData.putStringArrayList("package_list", new ArrayList<String>(packageList));

        // Kill and clear-data go under POLICY_APPS, while install and uninstall go under
        // POLICY_MANAGE_APPS.
        return Policy.newPolicy("POLICY_APPS")
                .addMetadata(PolicyMetadata.newMetadata()
                        .addValue("KILL_APPS", policyData));

    }

    public Policy createClearDataPolicy(final Collection<String> packageList) {
        Bundle policyData = new Bundle();
        policyData.putStringArrayList("package_list", new ArrayList<String>(packageList));

        return Policy.newPolicy("POLICY_APPS")
                .addMetadata(PolicyMetadata.newMetadata()
                        .addValue("CLEAR_DATA_APPS", policyData));

    }
}

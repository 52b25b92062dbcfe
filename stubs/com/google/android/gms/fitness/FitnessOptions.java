// Stand-in for Google Fit (play-services-fitness), which no registry serves here: this device keeps no fitness history.
package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;

public class FitnessOptions implements GoogleSignInOptionsExtension {

    private final List<DataType> dataTypes;

    private FitnessOptions(List<DataType> dataTypes) {
        this.dataTypes = dataTypes;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getExtensionType() {
        return FITNESS;
    }

    @Override
    public Bundle toBundle() {
        return new Bundle();
    }

    /** One read scope per asked data type. */
    @Override
    public List<Scope> getImpliedScopes() {
        List<Scope> scopes = new ArrayList<>();
        for (DataType type : dataTypes) {
            scopes.add(new Scope("https://www.googleapis.com/auth/fitness." + type.getName() + ".read"));
        }
        return scopes;
    }

    public static class Builder {
        private final List<DataType> dataTypes = new ArrayList<>();

        /**
         * Takes no access type, unlike Google Fit's builder, which asks read or write with each
         * type.
         */
        public Builder addDataType(DataType dataType) {
            dataTypes.add(dataType);
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions(dataTypes);
        }
    }
}

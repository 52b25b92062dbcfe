/*
 * Permission-flow page that inflates a data-bound layout and wires its OK and Cancel buttons so
 * either one moves the host PermissionCheckActivity's pager to page 3.
 */
package com.ixnodex.permission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.ixnodex.R;
import com.ixnodex.databinding.IncCustomizedAbsBinding;

public class CustomizedAbsFragment extends Fragment {

    public IncCustomizedAbsBinding binding;

    /**
     * Both listeners make the same call; the cast fails with ClassCastException if the host is
     * another activity, and getActivity returns null once the fragment is detached.
     */
    public void btnAction() {

        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PermissionCheckActivity)getActivity()).nextFragment(3);
            }
        });

        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PermissionCheckActivity)getActivity()).nextFragment(3);
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.inc_customized_abs , container , false);

        // Must run after binding is assigned, since btnAction reads the button fields from it.
        btnAction();

        return binding.getRoot();
    }
}

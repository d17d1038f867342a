package listener;

import com.ralnoria.mywallet.oyeti.AddAddressActivity;
import com.ralnoria.mywallet.oyeti.adapter.RecyclerViewAddressAdapter;

/**
 * Passes an address row's image click on to AddAddressActivity (the release build's form of the
 * listener lambda; id is the lambda's number).
 */
public class AddressClickListener implements RecyclerViewAddressAdapter.OnImageClickListener {

    private final AddAddressActivity activity;

    public AddressClickListener(AddAddressActivity activity, int id) {
        this.activity = activity;
    }

    @Override
    public void onImageClick(int position) {
        activity.onImageClick(position);
    }
}

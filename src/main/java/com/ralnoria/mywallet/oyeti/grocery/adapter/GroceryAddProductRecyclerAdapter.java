/*
 * A RecyclerView adapter for a form of new grocery rows, each with a name field, a quantity field
 * and a unit spinner, that writes edits back into one shared list of GroceryAddProduct. When a
 * name grows past two characters, the adapter POSTs it to a product search endpoint and passes any
 * matches to the activity's suggestion list. A per-position lookup id makes replies from
 * superseded searches drop out. Each bind detaches the old text watchers before setting text and
 * attaches new ones afterwards, so filling the fields never counts as user input.
 */
package com.ralnoria.mywallet.oyeti.grocery.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.Gson;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.oyeti.grocery.activities.UnlistedProductActivity;
import com.ralnoria.mywallet.oyeti.grocery.model.GroceryAddProduct;
import com.ralnoria.mywallet.oyeti.grocery.model.UnlistedAddGroceryItemResponse;
import com.ralnoria.mywallet.NetworkAsyncTask;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GroceryAddProductRecyclerAdapter extends  RecyclerView.Adapter<GroceryAddProductRecyclerAdapter.ViewHolder>{

    private List<GroceryAddProduct> mProductList;
    private UnlistedProductActivity mUnlistedProductActivity;
    private Context mContext;
    private static final String TAG = "GroceryAddProductRecyclerAdapter";
    /**
     * Grows by one for each lookup, so every request gets a distinct id.
     */
    private int mLookupCounter;
    /**
     * Maps a row position to the id of its newest lookup; removing the entry makes any reply still
     * pending for that row be ignored.
     */
    private final Map<Integer, Integer> mLatestLookup = new HashMap<>();

    /**
     * The list is kept as given, so edits and updateAdapter change the caller's list in place.
     */
    public GroceryAddProductRecyclerAdapter(UnlistedProductActivity activity, List<GroceryAddProduct> productList)
    {
        mProductList = productList;
        mUnlistedProductActivity = activity;
    }

    /**
     * Holds the current watchers so a later bind of this recycled view can remove them before it
     * is reused for another position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public EditText et_product_name;
        public EditText et_product_quantity;
        public Spinner sp_product_unit;
        public TextWatcher nameWatcher;
        public TextWatcher quantityWatcher;

        public ViewHolder(View view) {
            super(view);
            et_product_name = view.findViewById(R.id.et_product_name);
            et_product_quantity = view.findViewById(R.id.et_product_quantity);
            sp_product_unit = view.findViewById(R.id.sp_product_unit);
        }
    }

    // field: 0 = product name (triggers suggestions lookup), 1 = product quantity
    private void addWatcher(ViewHolder holder, EditText et, final int pos, final int field)
    {
        // The watcher captures pos at bind time, which is why the holder must drop it when the
        // view is rebound to another row.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String textvalue = s.toString();
                switch(field)
                {
                    case 0:
                        // Online, a name is not stored on each keystroke; it reaches the model
                        // only when a lookup returns no matches or fails. For example, typing "ap"
                        // clears the suggestions and leaves the model's old name untouched.
                        if(Utility.hasConnectivity(mUnlistedProductActivity))
                        {
                            if(s.toString().length()>2)
                            {
                                doCallUnlistedProductsApi(holder, pos, s.toString());
                            }
                            else
                            {
                                mLatestLookup.remove(pos);
                                mUnlistedProductActivity.initGroceryProductSuggestionRecyclerAdapter(new ArrayList<>());
                            }
                        }
                        else{
                            // Offline, the pending lookup is cancelled and the text is stored
                            // directly; the no-internet popup is shown again on every keystroke.
                            mLatestLookup.remove(pos);
                            mProductList.get(pos).setAddProductName(s.toString());
                            TTProgressDialog.getInstance().showPopupNoInternet(mUnlistedProductActivity);
                        }
                        break;
                    case 1:
                        // Quantity is stored as the raw string, with no parsing or checks.
                        mProductList.get(pos).setAddProductQuantity(s.toString());
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // Only the latest watcher per field is remembered, so a second addWatcher without a
        // removal first would leave an untracked listener on the field.
        if (field == 0) {
            holder.nameWatcher = watcher;
        } else {
            holder.quantityWatcher = watcher;
        }
        et.addTextChangedListener(watcher);
    }

    /**
     * Typing "app" and then "appl" gives ids 1 and 2. If reply 1 arrives later, the map holds 2
     * for that row, so reply 1 is dropped.
     */
    private boolean isLatestLookup(int position, int lookupId) {
        Integer latest = mLatestLookup.get(position);
        return latest != null && latest == lookupId;
    }

    /**
     * Sends {"text": value}; if put throws, the trace is printed and an empty object is sent.
     */
    private void  doCallUnlistedProductsApi(ViewHolder holder, int position, String value) {
        JSONObject inputData = new JSONObject();
        JSONObject map = new JSONObject();
        try {
            map.put("text", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        inputData = map;
        String inputDataS = inputData.toString();

        NetworkAsyncTask fetchChatMessages = new NetworkAsyncTask("https://grocery-api.example/api/products?mobile=1", inputDataS, "POST");
        // The id is recorded before the task starts so the listener can compare it against the
        // newest id on return.
        final int lookupId = ++mLookupCounter;
        mLatestLookup.put(position, lookupId);

        fetchChatMessages.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int statusCode, String response) {
                if (!isLatestLookup(position, lookupId)) {
                    return;
                }
                // A null response changes nothing. Matches are shown without storing the name. An
                // empty match list stores the typed text but keeps the earlier suggestions on
                // screen. A null parse result stores the text and clears the suggestions.
                if (response != null) {
                    UnlistedAddGroceryItemResponse unlistedAddGroceryItemResponse = new Gson().fromJson(response, UnlistedAddGroceryItemResponse.class);
                    if(unlistedAddGroceryItemResponse != null)
                    {
                        if(unlistedAddGroceryItemResponse.getUnlistedProductData().size()>0)
                        {
                            mUnlistedProductActivity.initGroceryProductSuggestionRecyclerAdapter(unlistedAddGroceryItemResponse.getUnlistedProductData());
                        }
                        else{
                            mProductList.get(position).setAddProductName(value);
                        }
                    }
                    else{
                        mProductList.get(position).setAddProductName(value);
                        mUnlistedProductActivity.initGroceryProductSuggestionRecyclerAdapter(new ArrayList<>());
                    }
                }
            }

            @Override
            public void onErrorResponse(int statusCode, String message) {
                // The same staleness check applies, so an old failure cannot overwrite a newer
                // name or clear newer suggestions.
                if (!isLatestLookup(position, lookupId)) {
                    return;
                }
                mProductList.get(position).setAddProductName(value);
                mUnlistedProductActivity.initGroceryProductSuggestionRecyclerAdapter(new ArrayList<>());
            }
        });
        // The thread-pool executor lets lookups run in parallel instead of queueing on AsyncTask's
        // serial executor.
        fetchChatMessages.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Called only while the watchers are detached, so clearing the fields writes nothing back.
     */
    private void resetViewHolder(ViewHolder holder) {

        holder.et_product_name.setText("");
        holder.et_product_quantity.setText("");
    }

    /**
     * Builds new objects copying name, unit and quantity, so later edits in the form do not change
     * the returned rows.
     */
    public List<GroceryAddProduct> getAllNewProductList()
    {
        List<GroceryAddProduct> newProductList = new ArrayList<>();
        for(GroceryAddProduct product : mProductList)
        {
            GroceryAddProduct newProduct = new GroceryAddProduct();
            newProduct.setAddProductName(product.getAddProductName());
            newProduct.setAddProductUnit(product.getAddProductUnit());
            newProduct.setAddProductQuantity(product.getAddProductQuantity());
            newProductList.add(newProduct);
        }
        return newProductList;
    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }

    /**
     * Replaces the contents of the shared list object, not the reference, then rebinds every row.
     */
    public void updateAdapter(List<GroceryAddProduct> list){
        mProductList.clear();
        mProductList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final int pos=position;

        // The order is detach, clear, fill, reattach. With the watchers still attached, filling a
        // name longer than two characters would start a lookup and write into the model during
        // binding.
        holder.et_product_name.removeTextChangedListener(holder.nameWatcher);
        holder.et_product_quantity.removeTextChangedListener(holder.quantityWatcher);
        resetViewHolder(holder);

        holder.et_product_name.setText(mProductList.get(position).getAddProductName());
        holder.et_product_quantity.setText(mProductList.get(position).getAddProductQuantity());

        holder.sp_product_unit.setSelection(0);

        addWatcher(holder,holder.et_product_name,position,0);
        addWatcher(holder,holder.et_product_quantity,position,1);

        // The units array and its spinner adapter are rebuilt on every bind.
        final String[] units = mUnlistedProductActivity.getResources().getStringArray(R.array.units_array);

        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(
                        mUnlistedProductActivity, R.layout.spinner_layout, R.id.text, units);

        holder.sp_product_unit.setAdapter(adapter);
        // A row bound again (the form is rebuilt by "Add more") shows the unit it holds; a new row
        // shows the first unit.
        holder.sp_product_unit.setSelection(Math.max(0, Arrays.asList(units).indexOf(mProductList.get(position).getAddProductUnit())));

        // Each selection writes units[i] into the row captured as pos, so the model holds the
        // spinner's exact string, which the selection lookup above matches on the next bind.
        holder.sp_product_unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int i, long it) {
                String item=units [i];
                mProductList.get(pos).setAddProductUnit(units [i]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {

            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();

        // Passing false leaves attaching the row view to the RecyclerView.
        final View productItemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_add_grocery_product, parent, false);

        ViewHolder viewHolder = new ViewHolder(productItemView);

        return viewHolder;
    }
}

/*
 * Shows the wallet screen. It inflates the layout, makes the fragment the click listener for four
 * cards, and prints the wallet balance already held in AppController. It then requests the locked
 * balance through Retrofit and keeps the call handle so onDestroyView can cancel it. The progress
 * dialog is shown before the request and dismissed by the callbacks or on view teardown. Card taps
 * pass a numeric code to MainActivity.
 */
package com.pelteZo.fragment

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.CardView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.pelteZo.R
import com.pelteZo.activity.MainActivity
import com.pelteZo.controller.AppController
import com.pelteZo.utils.Utitlity
import com.pelteZo.web_service.APIService
import com.pelteZo.web_service.RetrofitBuilder
import com.pelteZo.web_service.model.GetLockedBalanceResponseBean

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyWalletFragment : Fragment(), View.OnClickListener {
    lateinit var walletBalanceTv: TextView
    lateinit var locakedBalanceTv: TextView
    lateinit var downlineFundRequestCard: CardView
    lateinit var downlineFundTransferCard: CardView
    lateinit var downlineBalanceCard: CardView
    lateinit var myFundRequestCard: CardView
    lateinit var mainActivity: MainActivity
    lateinit var progressDialog: ProgressDialog
    /**
     * Holds the latest locked-balance request. It stays null until callAPILockedBalanc runs, which
     * is why onDestroyView cancels it with a safe call.
     */
    var lockedBalanceCall: Call<GetLockedBalanceResponseBean>? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val v = inflater.inflate(R.layout.fragment_mywallet, container, false)
        // The cast throws ClassCastException if the fragment is hosted by an activity that is not
        // a MainActivity.
        mainActivity = activity as MainActivity
        initView(v)
        // Must run after initView, because the request and its callback use progressDialog and
        // locakedBalanceTv, which initView assigns; reversing the order would read uninitialized
        // lateinit properties.
        callAPILockedBalanc()
        return v
    }

    private fun initView(v: View) {

        walletBalanceTv = v.findViewById(R.id.walletBalanceTv)
        locakedBalanceTv = v.findViewById(R.id.locakedBalanceTv)
        downlineFundRequestCard = v.findViewById(R.id.downline_fund_requestCard)
        downlineFundTransferCard = v.findViewById(R.id.downline_fund_transferCard)
        downlineBalanceCard = v.findViewById(R.id.downline_balanceCard)
        myFundRequestCard = v.findViewById(R.id.my_fund_requestCard)

        downlineFundRequestCard.setOnClickListener(this)
        downlineFundTransferCard.setOnClickListener(this)
        downlineBalanceCard.setOnClickListener(this)
        myFundRequestCard.setOnClickListener(this)

        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait")

        // Uses the balance already cached in AppController; the locked-balance request never
        // updates this label.
        walletBalanceTv.text=resources.getString(R.string.rs)+ AppController.balance
    }

    // Leaving the screen cancels the locked-balance call, so its answer never reaches a detached fragment.
    override fun onDestroyView() {
        super.onDestroyView()
        lockedBalanceCall?.cancel()
        progressDialog.dismiss()
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Compares the clicked view by reference against the four cards, and any other view is
     * ignored. Codes 109, 110 and 107 go to fundRequestIntent, and 142 goes to CallIntentWebView3.
     */
    override fun onClick(v: View?) {
        when {
            v == downlineFundRequestCard -> {
                mainActivity.fundRequestIntent(109)
            }
            v == downlineFundTransferCard -> {
                mainActivity.fundRequestIntent(110)
            }
            v == downlineBalanceCard -> {
                mainActivity.CallIntentWebView3(142)
            }
            v == myFundRequestCard -> {
                mainActivity.fundRequestIntent(107)
            }
        }
    }

    private fun callAPILockedBalanc() {
        try {
            progressDialog.show()

            // The request sends one form field, RequestJson, whose value is a JSON string such as
            // {"ActionName":"GetLockedBalance","LoginPassword":…,"LoginID":…}.
            val requestBodyMap = HashMap<String, String>()

            val jsonObject = JSONObject()
            jsonObject.put("ActionName", "GetLockedBalance")
            jsonObject.put("LoginPassword", AppController.loginPassword)
            jsonObject.put("LoginID", AppController.loginId)

            var jsonStr = jsonObject.toString()

            requestBodyMap["RequestJson"] = jsonStr

            val service = RetrofitBuilder.getRetrofitInstance().create(APIService::class.java)

            var call1: Call<GetLockedBalanceResponseBean> = service.getGetLockedBalance(requestBodyMap)
            // The call is stored before enqueue so that a view teardown from this point on can
            // still cancel it.
            lockedBalanceCall = call1

            call1.enqueue(object : Callback<GetLockedBalanceResponseBean> {

                override fun onResponse(call: Call<GetLockedBalanceResponseBean>, response: Response<GetLockedBalanceResponseBean>) {

                    progressDialog.dismiss()

                    if (response.body() != null) {
                        // A statusCode of "0" (compared case-insensitively) means success; any
                        // other code shows the server's message in a snackbar. A null body only
                        // dismisses the dialog.
                        if (!response.body()!!.statusCode.equals("0", ignoreCase = true)) {

                            try {
                                Utitlity.getInstance().showSnackBar(response.body()!!.message, activity as Activity?)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        } else {
                            val data = response.body()!!.data
                            if (data != null) {
                                // Only the first element's lockedBalance is shown. An empty or
                                // null list leaves the label as laid out.
                                if (response.body()!!.data.size>0)
                                {
                                    locakedBalanceTv.text=StringBuilder().append(resources.getString(R.string.rs)).append(response.body()!!.data[0].lockedBalance).toString()
                                }

                            }

                        }
                    }

                }

                override fun onFailure(call: Call<GetLockedBalanceResponseBean>, t: Throwable) {
                    // A cancelled call also arrives in onFailure. Returning early avoids showing a
                    // snackbar through an activity reference after onDestroyView has already
                    // dismissed the dialog.
                    if (call.isCanceled) return
                    progressDialog.dismiss()
                    Utitlity.getInstance().showSnackBar(t.message, activity as Activity?)
                }


            })


        } catch (e: Exception) {
            // Catches only exceptions thrown while building or enqueuing the request. The
            // callbacks run later and are outside this try.
            e.printStackTrace()
        }
    }

    companion object {
        fun newInstance() = MyWalletFragment()
    }
}

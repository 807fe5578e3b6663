/*
 * Shows one invoice's details: the fragment reads invoice_apply_no and tml_num_id from its
 * arguments and passes them to InvoiceDetailViewModel in lazyLoadData. It redraws the screen each
 * time detailData emits a non-null entity. When the status is 2, updateProgressSteps calls
 * loadPdf, which downloads pdf_url into the cache on an IO coroutine and toggles between the
 * progress bar, a PDFView and an error layout. The downloaded file is kept in currentPdfFile so
 * the save button can render its first page to a bitmap and store it through MediaStoreUtils.
 * invoicePdfUrl keeps the last requested URL so the retry button can repeat the download.
 */
package com.draterio.app.employee.fragment

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.aliyun.svideo.base.utils.PermissionUtils
import com.flyco.roundview.RoundTextView
import com.github.barteksc.pdfviewer.PDFView
import com.draterio.app.employee.R
import com.draterio.app.employee.entity.InvoiceDetailEntity
import com.draterio.app.employee.viewmodel.InvoiceDetailViewModel
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.util.DateUtil
import com.draterio.app.util.MediaStoreUtils
import java.io.File
import java.net.URL
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

class InvoiceDetailFragment : BaseVmFragment<InvoiceDetailViewModel>() {

    /**
     * Both request keys default to empty strings and are passed unchanged to the view model, even
     * when the arguments are missing.
     */
    private var invoice_apply_no: String = ""
    private var tml_num_id: String = ""
    /**
     * Last non-blank URL given to loadPdf; the retry button reuses it, and an empty value makes
     * retry fall straight into the error state.
     */
    private var invoicePdfUrl: String = ""
    /**
     * Stays null until a download has been shown, and savePdfToAlbum refuses to save while it is
     * null.
     */
    private var currentPdfFile: File? = null

    override fun layoutId(): Int = R.layout.fragment_invoice_detail

    override fun initView(savedInstanceState: Bundle?) {
        invoice_apply_no = arguments?.getString("invoice_apply_no", "") ?: ""
        tml_num_id = arguments?.getString("tml_num_id", "") ?: ""
        requireView().findViewById<RoundTextView>(R.id.tv_contact_service).setOnClickListener {
            // Opens the customer-service web page at the H5 base URL with "custom" appended.
            LwJumpUtil.startWebViewLocal(requireActivity(), NetworkConfig.getH5Url() + "custom", "客服页")
        }
        initPdfView()
    }

    private fun initPdfView() {
        // 重试按钮
        requireView().findViewById<TextView>(R.id.tv_pdf_retry).setOnClickListener {
            loadPdf(invoicePdfUrl)
        }
        // 保存到相册按钮
        requireView().findViewById<RoundTextView>(R.id.tv_save_pic).setOnClickListener {
            savePdfToAlbum()
        }
    }

    private fun loadPdf(url: String?) {
        // A null or blank URL shows the error layout but leaves invoicePdfUrl untouched, so retry
        // still targets the previous good URL.
        if (url.isNullOrBlank()) {
            showPdfError()
            return
        }
        invoicePdfUrl = url
        showPdfLoading()
        // Runs in the view's lifecycle scope, so the job is cancelled when the view is destroyed,
        // and the blocking download is moved to Dispatchers.IO.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val file = withContext(Dispatchers.IO) {
                    downloadPdf(url)
                }
                showPdf(file)
            } catch (e: Exception) {
                // Cancellation is rethrown so that tearing down the view is not reported as a
                // download failure.
                if (e is CancellationException) throw e
                e.printStackTrace()
                showPdfError()
            }
        }
    }

    private fun downloadPdf(url: String): File {
        // A detached fragment throws here; loadPdf catches the exception and shows the error
        // layout.
        val ctx = context ?: throw IllegalStateException("Fragment not attached")
        val cacheDir = File(ctx.cacheDir, "invoices")
        if (!cacheDir.exists()) cacheDir.mkdirs()
        // The name comes from the URL's hash, so loading the same URL again overwrites the same
        // cache file instead of adding a new one.
        val file = File(cacheDir, "${url.hashCode()}.pdf")
        // Blocking network read copied straight into the file; it must run off the main thread,
        // which loadPdf guarantees.
        URL(url).openStream().use { input ->
            file.outputStream().use { output ->
                input.copyTo(output)
            }
        }
        return file
    }

    /**
     * showPdfLoading, showPdf and showPdfError each leave exactly one of the progress bar, viewer
     * and error layout visible.
     */
    private fun showPdfLoading() {
        requireView().findViewById<PDFView>(R.id.pdf_view_invoice).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layout_pdf_error).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.progress_pdf).visibility = View.VISIBLE
    }

    private fun showPdf(file: File) {
        // Recorded before rendering, so the save button works as soon as the download has
        // finished.
        currentPdfFile = file
        requireView().findViewById<ProgressBar>(R.id.progress_pdf).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layout_pdf_error).visibility = View.GONE
        requireView().findViewById<PDFView>(R.id.pdf_view_invoice).visibility = View.VISIBLE
        // Opens at the first page and scrolls vertically, with double-tap zoom.
        requireView().findViewById<PDFView>(R.id.pdf_view_invoice)
            .fromFile(file)
            .defaultPage(0)
            .enableSwipe(true)
            .swipeHorizontal(false)
            .enableDoubletap(true)
            .load()
    }

    private fun showPdfError() {
        requireView().findViewById<PDFView>(R.id.pdf_view_invoice).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.progress_pdf).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layout_pdf_error).visibility = View.VISIBLE
    }

    private fun savePdfToAlbum() {
        val permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // Without both storage permissions the method requests them with request code 0 and
        // returns, so the user must tap save again after granting them.
        if (!PermissionUtils.checkPermissionsGroup(mActivity, permissions)) {
            PermissionUtils.requestPermissions(mActivity, permissions, 0)
            BLToast.showToast(mActivity, "请开启读取储存卡权限")
            return
        }
        val file = currentPdfFile
        if (file == null) {
            Toast.makeText(requireContext(), "PDF 尚未加载完成", Toast.LENGTH_SHORT).show()
            return
        }
        // The fragment's own lifecycleScope on Dispatchers.IO keeps rendering and writing off the
        // main thread, and each toast switches back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val bitmap = renderPdfToBitmap(file)
                if (bitmap != null) {
                    // A millisecond timestamp gives each save a distinct file name.
                    val fileName = "invoice_${System.currentTimeMillis()}.jpg"
                    val success = MediaStoreUtils.saveBitmap(requireContext(), bitmap, fileName, null)
                    withContext(Dispatchers.Main) {
                        if (success) {
                            Toast.makeText(requireContext(), "已保存到相册", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(requireContext(), "保存失败", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(requireContext(), "PDF 渲染失败", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    Toast.makeText(requireContext(), "保存失败", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Renders only page 0, scaled to the screen width, and returns null when the document has no
     * pages or any step throws.
     */
    private fun renderPdfToBitmap(file: File): Bitmap? {
        var fd: ParcelFileDescriptor? = null
        var renderer: PdfRenderer? = null
        var page: PdfRenderer.Page? = null
        return try {
            fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            renderer = PdfRenderer(fd)
            // An empty document returns null, so the caller shows the render-failure toast.
            if (renderer.pageCount <= 0) {
                fd.close()
                return null
            }
            page = renderer.openPage(0)
            val displayMetrics = resources.displayMetrics
            // The scale is widthPixels / page.width, so the width matches the screen and the
            // height keeps the page's aspect ratio; for example, a 595×842 page on a 1080-pixel
            // screen gives 1080×1528, and the floor of 1 avoids a zero-sized bitmap.
            val width = (page.width * (displayMetrics.widthPixels.toFloat() / page.width)).toInt().coerceAtLeast(1)
            val height = (page.height * (displayMetrics.widthPixels.toFloat() / page.width)).toInt().coerceAtLeast(1)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // With no clip and no transform, PdfRenderer scales the page to fill the whole bitmap.
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            // Closing runs in reverse order of opening, so the page is closed before its renderer
            // and the renderer before the descriptor.
            page?.close()
            renderer?.close()
            fd?.close()
        }
    }

    override fun lazyLoadData() {
        // The data arrives through detailData, which createObserver handles.
        mViewModel.loadInvoiceDetail(invoice_apply_no, tml_num_id)
    }

    override fun createObserver() {
        // Observed with the view's lifecycle; null emissions are ignored and leave the current
        // screen as it is.
        mViewModel.detailData.observe(viewLifecycleOwner) { data ->
            if (data != null) {
                updateUI(data)
            }
        }
    }

    private fun updateUI(data: InvoiceDetailEntity) {
        // The count is always shown as one sheet.
        requireView().findViewById<TextView>(R.id.tv_count).text = "共1张"

        // Status 3 swaps the amount row for the failure reason; every other status shows the
        // amount.
        if (data.invoice_status == 3) {
            // 开票失败
            requireView().findViewById<LinearLayout>(R.id.ll_invoice_price).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_invoice_fail).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_fail).text = "失败原因：${data.fail_reason}"
        } else {
            // 开票中/已开票
            requireView().findViewById<LinearLayout>(R.id.ll_invoice_price).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_invoice_fail).visibility = View.GONE
            // Formats to two decimals in the default locale, for example 12.5 becomes "¥12.50".
            requireView().findViewById<TextView>(R.id.tv_amount).text = "¥${String.format("%.2f", data.total_price_tax)}"
        }

        requireView().findViewById<TextView>(R.id.tv_invoice_type).text = data.invoice_type_desc
        requireView().findViewById<TextView>(R.id.tv_header_type).text = data.title_type_desc
        requireView().findViewById<TextView>(R.id.tv_invoice_header).text = data.invoice_title
        requireView().findViewById<TextView>(R.id.tv_invoice_content).text = "商品大类"

        updateProgressSteps(data)
    }

    private fun updateProgressSteps(data: InvoiceDetailEntity) {
        // A timestamp that is zero or negative becomes an empty string, so the status header then
        // starts with a space.
        val step1Date = if (data.apply_time > 0) DateUtil.getTimeStr(data.apply_time) else ""
        val step2Date = if (data.fail_time > 0) DateUtil.getTimeStr(data.fail_time) else ""
        val step3Date = if (data.invoice_time > 0) DateUtil.getTimeStr(data.invoice_time) else ""

        // Only statuses 1, 2 and 3 change the step views; any other value leaves them as they
        // were.
        when (data.invoice_status) {
            // Status 1 marks the first two steps done and the third pending, with a grey second
            // connector, and hides the PDF area and the save button.
            1 -> {
                requireView().findViewById<TextView>(R.id.tv_date_status).text = "${step1Date} ${data.invoice_status_desc}"
                requireView().findViewById<LinearLayout>(R.id.layout_invoice_pic).visibility = View.GONE
                requireView().findViewById<RoundTextView>(R.id.tv_save_pic).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.iv_step1).setImageResource(R.mipmap.co_select)
                requireView().findViewById<ImageView>(R.id.iv_step2).setImageResource(R.mipmap.co_select)
                requireView().findViewById<ImageView>(R.id.iv_step3).setImageResource(R.mipmap.co_unselect)
                requireView().findViewById<View>(R.id.view_line1).setBackgroundColor(Color.parseColor("#FFE100"))
                requireView().findViewById<View>(R.id.view_line2).setBackgroundColor(Color.parseColor("#DDDDDD"))
                requireView().findViewById<TextView>(R.id.tv_step3_title).text = data.invoice_status_desc
                // Unlike the header, the step dates format the raw timestamps with HMS_FORMAT_TEN
                // without checking for zero.
                requireView().findViewById<TextView>(R.id.tv_step1_date).text = DateUtil.getTimeStr(data.apply_time, DateUtil.HMS_FORMAT_TEN)
                requireView().findViewById<TextView>(R.id.tv_step2_date).text = ""
                requireView().findViewById<TextView>(R.id.tv_step3_date).text = ""
            }
            // Status 2 is the only branch that shows the PDF area and the save button.
            2 -> {
                requireView().findViewById<TextView>(R.id.tv_date_status).text = "${step3Date} ${data.invoice_status_desc}"
                requireView().findViewById<LinearLayout>(R.id.layout_invoice_pic).visibility = View.VISIBLE
                requireView().findViewById<RoundTextView>(R.id.tv_save_pic).visibility = View.VISIBLE
                // Each emission with status 2 starts a new download of pdf_url.
                loadPdf(data.pdf_url)
                requireView().findViewById<ImageView>(R.id.iv_step1).setImageResource(R.mipmap.co_select)
                requireView().findViewById<ImageView>(R.id.iv_step2).setImageResource(R.mipmap.co_select)
                requireView().findViewById<ImageView>(R.id.iv_step3).setImageResource(R.mipmap.co_select)
                requireView().findViewById<View>(R.id.view_line1).setBackgroundColor(Color.parseColor("#FFE100"))
                requireView().findViewById<View>(R.id.view_line2).setBackgroundColor(Color.parseColor("#FFE100"))
                requireView().findViewById<TextView>(R.id.tv_step3_title).text = data.invoice_status_desc
                requireView().findViewById<TextView>(R.id.tv_step1_date).text = DateUtil.getTimeStr(data.apply_time, DateUtil.HMS_FORMAT_TEN)
                requireView().findViewById<TextView>(R.id.tv_step2_date).text = ""
                requireView().findViewById<TextView>(R.id.tv_step3_date).text = DateUtil.getTimeStr(data.invoice_time, DateUtil.HMS_FORMAT_TEN)
            }
            // Status 3 marks the last step as failed with a red connector and shows fail_time in
            // both the header and the third step.
            3 -> {
                requireView().findViewById<TextView>(R.id.tv_date_status).text = "${step2Date} ${data.invoice_status_desc}"
                requireView().findViewById<LinearLayout>(R.id.layout_invoice_pic).visibility = View.GONE
                requireView().findViewById<RoundTextView>(R.id.tv_save_pic).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.iv_step1).setImageResource(R.mipmap.co_select)
                requireView().findViewById<ImageView>(R.id.iv_step2).setImageResource(R.mipmap.co_select)
                requireView().findViewById<ImageView>(R.id.iv_step3).setImageResource(R.mipmap.co_select_fail)
                requireView().findViewById<View>(R.id.view_line1).setBackgroundColor(Color.parseColor("#FFE100"))
                requireView().findViewById<View>(R.id.view_line2).setBackgroundColor(Color.parseColor("#FF0000"))
                requireView().findViewById<TextView>(R.id.tv_step3_title).text = data.invoice_status_desc
                requireView().findViewById<TextView>(R.id.tv_step1_date).text = DateUtil.getTimeStr(data.apply_time, DateUtil.HMS_FORMAT_TEN)
                requireView().findViewById<TextView>(R.id.tv_step2_date).text = ""
                requireView().findViewById<TextView>(R.id.tv_step3_date).text = DateUtil.getTimeStr(data.fail_time, DateUtil.HMS_FORMAT_TEN)
            }
        }
    }

    /**
     * Both loading callbacks are empty, so the base class shows no loading indicator here; only
     * the PDF progress bar appears.
     */
    override fun showLoading(message: String) {}
    override fun dismissLoading() {}
}

/*
 * The adapter edits the list it was given. Remove buttons delete from it and addAttachment appends
 * to it, each with a single-item notification so only that row animates. getAttachments returns
 * that same list.
 */
package com.ixlevio.issues.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bharattrackingais.R
import com.bumptech.glide.Glide
import com.ixlevio.reportIssue.models.Attachment
import com.ixlevio.utils.ToastUtils

/**
 * Thumbnails of the images picked for a ticket, each with a remove button; at most
 * maxAttachments are kept.
 */
class IssueAttachmentsAdapter(
    private val attachments: ArrayList<Attachment>,
    private val maxAttachments: Int
) : RecyclerView.Adapter<IssueAttachmentsAdapter.AttachmentViewHolder>() {

    /**
     * Inner, so the click handler can reach the list and the notify methods.
     */
    inner class AttachmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageView = itemView.findViewById<ImageView>(R.id.iv_attachment)!!

        init {
            itemView.findViewById<View>(R.id.iv_remove_attachment)!!.setOnClickListener {
                val position = adapterPosition
                // adapterPosition is NO_POSITION while the row is being removed or laid out, and a
                // tap at that moment does nothing.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                attachments.removeAt(position)
                // Rows after the removed one shift down by one, and notifyItemRemoved tells the
                // RecyclerView so their positions stay right.
                notifyItemRemoved(position)
            }
        }

        fun bind(attachment: Attachment) {
            Glide.with(image).load(Uri.parse(attachment.uri)).into(image)
        }
    }

    fun getAttachments(): List<Attachment> = attachments

    /**
     * An attachment beyond the limit is refused with a toast.
     */
    fun addAttachment(attachment: Attachment) {
        // Example: with maxAttachments 3 and three images held, a fourth is refused and the list
        // stays at three.
        if (attachments.size >= maxAttachments) {
            ToastUtils.showToastResource(R.string.unable_to_upload_more_than_3_images)
            return
        }
        attachments.add(attachment)
        notifyItemInserted(attachments.size - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder =
        AttachmentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_issue_attachment, parent, false))

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        holder.bind(attachments[position])
    }

    override fun getItemCount(): Int = attachments.size
}

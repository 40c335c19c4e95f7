package com.belvoro.yydqbfq.ui.activity

import androidx.activity.result.contract.ActivityResultContracts
import app.holder.CreatSongListClickListener
import app.popup.PermissionDialog
import com.belvoro.yydqbfq.base.BaseVMActivity
import com.belvoro.yydqbfq.databinding.ActivityCreatSongListAcTivityBinding
import com.belvoro.yydqbfq.viewmodel.SongListViewModel
import com.bumptech.glide.Glide

/**
 * Creates a song list: a name and a cover picked from the images. CreatSongListClickListener
 * closes (0), picks the cover (1) and creates (2).
 */
class CreatSongListActivity : BaseVMActivity<SongListViewModel, ActivityCreatSongListAcTivityBinding>() {
    /** The picked cover's address; null until one is picked. */
    var coverPath: String? = null

    /** The permission explanation on screen while the image permission is asked. */
    var pendingDialog: PermissionDialog? = null

    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            coverPath = uri.toString()
            Glide.with(this).load(uri).into(binding.ivCover)
        }
    }

    override fun initData() {}

    override fun initView() {}

    override fun initListener() {
        binding.tvClose.setOnClickListener(CreatSongListClickListener(this, 0))
        binding.ivCover.setOnClickListener(CreatSongListClickListener(this, 1))
        binding.tvCreate.setOnClickListener(CreatSongListClickListener(this, 2))
    }
}

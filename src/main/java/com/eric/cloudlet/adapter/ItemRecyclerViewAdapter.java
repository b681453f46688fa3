package com.eric.cloudlet.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eric.cloudlet.R;
import com.eric.cloudlet.bean.SelectableFile;
import com.eric.cloudlet.util.FileSizeFormatter;

import java.io.File;
import java.util.ArrayList;

public class ItemRecyclerViewAdapter extends RecyclerView.Adapter<ItemRecyclerViewAdapter.ItemViewHolder> {
    /**
     * Used for Glide requests, toasts, FileProvider lookups and starting activities.
     */
    private Context context;
    /**
     * Kept by reference and never copied, so checkbox changes land in the caller's objects. The
     * caller must notify the adapter after it changes the list.
     */
    private ArrayList<SelectableFile> items;

    public ItemRecyclerViewAdapter(Context context, ArrayList<SelectableFile> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Called from the card's click listener. Any exception from openFile is caught here as well,
     * so a click cannot crash the list.
     */
    private void onItemOpen(SelectableFile file, View v) {
        try {
            openFile(file);
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the text after the last '/', so "/sdcard/DCIM/a.jpg" gives "a.jpg". With no slash,
     * lastIndexOf returns -1 and the whole path is returned.
     */
    public String getFileName(String filePath) {
        return filePath.substring(filePath.lastIndexOf("/") + 1);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        SelectableFile file = items.get(position);
        holder.nameText.setText(getFileName(file.getFile().getPath()));
        // FileSizeFormatter turns the byte length into readable text. File.length returns 0 for a
        // missing file.
        holder.sizeText.setText(FileSizeFormatter.format(file.getFile().length()));
        holder.pathText.setText(file.getFile().getPath());
        // Restored from the model on every bind, because holders are reused for other files.
        holder.checkBox.setChecked(file.isChecked());
        // Hidden on every bind, so a recycled video row does not keep its play overlay.
        holder.playIcon.setVisibility(View.GONE);
        // Types 0 (images) and 2 (videos) load the file itself as a thumbnail and fall back to a
        // type icon on error. Types 1 and 3 to 7 load fixed audio, file, apk, vcf, zip and pdf
        // drawables, and any other value shows ic_unknow.
        switch (file.getType()) {
            case 0://Images types files
                try {
                    Glide.with(context)
                            .load("file://" + file.getFile().getPath())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .centerCrop()
                            .error(R.drawable.ic_jpg)
                            .into(holder.image);
                } catch (Exception e) {
                    // This catches only exceptions thrown while the request is built. Load
                    // failures happen later and show the error drawable instead.
                    Toast.makeText(context, "Exception: " + e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                try {
                    Glide.with(context)
                            .load(R.drawable.ic_audio)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .centerCrop()
                            .error(R.drawable.ic_error)
                            .into(holder.image);
                } catch (Exception e) {
                    Toast.makeText(context, "Exception: " + e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 2://Videos
                // Only the video branch shows the play overlay on top of the thumbnail.
                holder.playIcon.setVisibility(View.VISIBLE);
                try {
                    // Glide takes a frame from the local video as its thumbnail, and ic_video is
                    // shown if that fails.
                    Glide.with(context)
                            .load("file://" + file.getFile().getPath())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .centerCrop()
                            .error(R.drawable.ic_video)
                            .into(holder.image);
                } catch (Exception e) {
                    Toast.makeText(context, "Exception: " + e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 3://files
                try {
                    Glide.with(context)
                            .load(R.drawable.ic_file)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .centerCrop()
                            .error(R.drawable.ic_error)
                            .into(holder.image);
                } catch (Exception e) {
                    Toast.makeText(context, "Exception: " + e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                try {
                    Glide.with(context)
                            .load(R.drawable.ic_apk)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .centerCrop()
                            .error(R.drawable.ic_error)
                            .into(holder.image);
                } catch (Exception e) {
                    Toast.makeText(context, "Exception: " + e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 5:
                try {
                    Glide.with(context)
                            .load(R.drawable.ic_vcf)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .centerCrop()
                            .error(R.drawable.ic_error)
                            .into(holder.image);
                } catch (Exception e) {
                    Toast.makeText(context, "Exception: " + e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 6:
                try {
                    Glide.with(context)
                            .load(R.drawable.ic_zip)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .centerCrop()
                            .error(R.drawable.ic_error)
                            .into(holder.image);
                } catch (Exception e) {
                    Toast.makeText(context, "Exception: " + e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 7:
                try {
                    Glide.with(context)
                            .load(R.drawable.ic_pdf)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .centerCrop()
                            .error(R.drawable.ic_error)
                            .into(holder.image);
                } catch (Exception e) {
                    Toast.makeText(context, "Exception: " + e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                try {
                    Glide.with(context)
                            .load(R.drawable.ic_unknow)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .centerCrop()
                            .error(R.drawable.ic_error)
                            .into(holder.image);
                } catch (Exception e) {
                    Toast.makeText(context, "Exception: " + e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // An OnClickListener is used rather than a change listener, so the setChecked call above
        // does not write back. Only a user click stores the box's new state into the file bound
        // here.
        holder.checkBox.setOnClickListener(v -> file.setChecked(holder.checkBox.isChecked()));
        // Both listeners capture the file bound now, and each rebind replaces them.
        holder.cardLayout.setOnClickListener(v -> onItemOpen(file, v));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated with the parent and attachToRoot set to false, so the row gets the parent's
        // layout params while RecyclerView does the attaching itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_row_dupicate, parent, false);
        return new ItemViewHolder(v);
    }
    public void openFile(SelectableFile file) {
        try {
            File localFile = file.getFile();
            Intent shareIntent;
            if (file.getType() == 1) {
                shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_VIEW);
                if (localFile.exists()) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        shareIntent.setDataAndType(Uri.fromFile(localFile), "audio/*");
                    } else {
                        // The authority is the package name plus ".provider", so a FileProvider
                        // with that exact authority must cover the file's path. Otherwise
                        // getUriForFile throws and the outer catch ends the call.
                        Uri sharedFilesUri = FileProvider.getUriForFile(context,
                                context.getPackageName() + ".provider", localFile);
                        // The same flag is set on the intent so that the receiving app can read
                        // the content Uri.
                        context.grantUriPermission(context.getPackageName(), sharedFilesUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.setDataAndType(sharedFilesUri, "audio/*");
                        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    Intent chooseIntent = Intent.createChooser(shareIntent, "Complete action using");
                    context.startActivity(chooseIntent);
                    return;
                }
                // Reached when the audio file is missing: nothing starts and no message is shown.
                return;
            }
            if (file.getType() == 2) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    shareIntent = new Intent(Intent.ACTION_VIEW);
                    shareIntent.setDataAndType(Uri.fromFile(file.getFile()), "video/*");
                    // The video intent is wrapped in a chooser here and started by the shared
                    // startActivity at the end.
                    shareIntent = Intent.createChooser(shareIntent, "Complete action using");
                } else {
                    shareIntent = new Intent(Intent.ACTION_VIEW);
                    Uri sharedFilesUri = FileProvider.getUriForFile(context,
                            context.getPackageName() + ".provider", localFile);
                    context.grantUriPermission(context.getPackageName(), sharedFilesUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("*/*");
                    shareIntent.setData(Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Uri.fromFile(localFile) : sharedFilesUri);
                    // setFlags replaces any earlier flags, leaving only read permission for the
                    // receiving app.
                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent = Intent.createChooser(shareIntent, "Complete action using");
                }
            }else {
                Uri uri;
                String mimeType;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    uri = Uri.fromFile(localFile);
                    shareIntent = new Intent(Intent.ACTION_VIEW);
                    MimeTypeMap myMime = MimeTypeMap.getSingleton();
                    mimeType = "*/*";
                    if (myMime.hasExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))) {
                        mimeType = myMime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
                    }
                    shareIntent.setDataAndType(uri, mimeType);
                    // This branch starts the intent directly without a chooser, then returns and
                    // skips the shared startActivity below.
                    context.startActivity(shareIntent);
                    return;
                }
                shareIntent = new Intent(Intent.ACTION_VIEW);
                Uri sharedFilesUri = FileProvider.getUriForFile(context,
                        context.getPackageName() + ".provider", localFile);
                context.grantUriPermission(context.getPackageName(), sharedFilesUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("*/*");
                shareIntent.setData(Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Uri.fromFile(localFile) : sharedFilesUri);
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent = Intent.createChooser(shareIntent, "Complete action using");
            }
            // Reached for videos at any API level and for other non-audio types from N on. In
            // every case the intent here is a chooser.
            context.startActivity(shareIntent);
        } catch (Exception exception) {
        }
    }
    /**
     * Looks up the row's views once per inflated item, so binding does not search the view
     * hierarchy again.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView sizeText;
        private final TextView pathText;
        ImageView image;
        AppCompatCheckBox checkBox;
        ImageView playIcon;
        private final RelativeLayout cardLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.name);
            this.sizeText = itemView.findViewById(R.id.size);
            this.pathText = itemView.findViewById(R.id.path);
            this.image = itemView.findViewById(R.id.image);
            this.checkBox = itemView.findViewById(R.id.checked);
            this.playIcon = itemView.findViewById(R.id.play);
            this.cardLayout = itemView.findViewById(R.id.rlCard);
        }
    }
}

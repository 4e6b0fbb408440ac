/*
 * Shows a list of videos, each with a title, an embedded player pointed at a server URL built from
 * the row's file name, and two icons. The download icon starts a DownloadFile task. That task
 * streams the file to external storage behind a progress dialog, then hides the icon if it
 * succeeded. The view icon and the card itself each write the row's id, title, description,
 * thumbnail and file name into the "Video_detail" preferences. The shared databean field is
 * reassigned on every bind and in every click, so handlers read their row again by the captured
 * position.
 */
package com.zennotec.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennotec.R;
import com.zennotec.Utils.ItemClickListener;
import com.zennotec.beans.videos_list;
import com.zennotec.videoPlayer.MyJzvdStd;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;

public class subjects_adapter extends RecyclerView.Adapter<subjects_adapter.MyViewHolder> {

    private Context mContext;
    /**
     * Both names refer to the same caller-owned list. getItemCount and every lookup use
     * videosList.
     */
    private List<videos_list> videosList, videosListFiltered;
    View itemView;
    videos_list databean, clickedRow;
    /**
     * The file name is appended to BaseUrl with spaces turned into underscores. For example,
     * "intro lesson.mp4" becomes BaseUrl + "intro_lesson.mp4".
     */
    String BaseUrl = "https://media.example/app/uploads/videos/";
    String ThumbnailUrl = "https://media.example/app/uploads/thumbnail/";
    private OnPlayVideo onPlayVideo;

    public subjects_adapter(Context mContext, List<videos_list> videosList) {
        this.mContext = mContext;
        this.videosListFiltered = videosList;
        this.videosList = videosList;
    }

    @Override
    public int getItemCount() {
        return videosList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_subject_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // databean is shared and reassigned on every bind. The click handlers therefore fetch
        // their row again by position instead of reading it.
        databean = videosList.get(position);
        Log.e("name", "" + databean.getTitle());
        // The title passes through Html.fromHtml, so any HTML markup in it is rendered instead of
        // shown as text. Appending "" turns a null title into the text "null" rather than passing
        // null.
        holder.tvDescription.setText(Html.fromHtml(databean.getTitle() + ""));
        holder.jzvdStd.setUp(BaseUrl + databean.getFile().replace(" ", "_"), "");
        holder.jzvdStd.onStart(new MyJzvdStd.CallBacks() {
            @Override
            public void onStart() {

            }
        });

        Log.e("videos_file", BaseUrl + databean.getFile().replace(" ", "_"));
        // CENTER_INSIDE scales the thumbnail down to fit inside the player without cropping and
        // never enlarges it.
        holder.jzvdStd.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        holder.imDownload.setVisibility(View.VISIBLE);

        holder.jzvdStd.setUp(BaseUrl + databean.getFile().replace(" ", "_"), "");
        holder.imCanView.setVisibility(View.VISIBLE);


        holder.imDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces the UI thread's StrictMode policy with one that permits every
                // operation. The download itself still runs in DownloadFile's background thread.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);

                databean = videosList.get(position);
                String url = BaseUrl + databean.getFile().replace(" ", "_");
                // Takes everything after the last slash. For "…/videos/intro_lesson.mp4" the
                // result is "intro_lesson.mp4".
                String fileName = url.substring( url.lastIndexOf("/") + 1);
                // The icon is handed to the task so that onPostExecute can hide it after a
                // successful download.
                DownloadFile download = new DownloadFile(holder.imDownload);
                download.execute(url, fileName);

            }
        });

        holder.ll_video_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                databean = videosList.get(position);
                // Only the preferences are written here. No screen is opened from this handler.
                SharedPreferences.Editor prefsEditor = mContext.getSharedPreferences("Video_detail", Context.MODE_PRIVATE).edit();
                prefsEditor.putString("video_id", databean.getVideoId());
                prefsEditor.putString("video_title", databean.getTitle());
                prefsEditor.putString("video_desc", databean.getDescription());
                prefsEditor.putString("video_thumbnail", databean.getThumbnail());
                prefsEditor.putString("video_file", databean.getFile());
                prefsEditor.commit();
                prefsEditor.apply();

            }
        });





        // Writes the same five keys as the card click, so both entry points leave identical values
        // in "Video_detail".
        holder.imCanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                databean = videosList.get(position);
                SharedPreferences.Editor prefsEditor = mContext.getSharedPreferences("Video_detail", Context.MODE_PRIVATE).edit();
                prefsEditor.putString("video_id", databean.getVideoId());
                prefsEditor.putString("video_title", databean.getTitle());
                prefsEditor.putString("video_desc", databean.getDescription());
                prefsEditor.putString("video_thumbnail", databean.getThumbnail());
                prefsEditor.putString("video_file", databean.getFile());
                prefsEditor.commit();
                prefsEditor.apply();

            }
        });

    }


    /**
     * Takes the first frame available from the video at the given URL and shows it in the given
     * ImageView once the task finishes. On any failure the bitmap stays null, and
     * setImageBitmap(null) clears the image.
     */
    public class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        DownloadImage(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... params) {
            String url = params[0];
            Bitmap bitmap = null;
            MediaMetadataRetriever retriever = null;
            try {
                retriever = new MediaMetadataRetriever();
                // The empty header map makes the retriever open the URL as a network source
                // instead of a local path.
                retriever.setDataSource(url, new HashMap<String, String>());
                bitmap = retriever.getFrameAtTime();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Releases the retriever whether or not frame extraction threw, so that its native
                // resources are freed.
                if (retriever != null) {
                    try {
                        retriever.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (bitmap != null) {
                ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 50, byteArrayBitmapStream);
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        MyJzvdStd jzvdStd;
        ImageView imDownload, imCanView;
        TextView tvSubject, tvDescription;
        public ItemClickListener itemClickListener;
        RelativeLayout ll_video_view;

        public MyViewHolder(View view) {
            super(view);
            // itemView here is the ViewHolder's own field, which super(view) has just set to view.
            jzvdStd = itemView.findViewById(R.id.jz_video);
            imDownload = itemView.findViewById(R.id.imDownload);
            imCanView = itemView.findViewById(R.id.imCanView);
            tvSubject = itemView.findViewById(R.id.tvSubject);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            ll_video_view = itemView.findViewById(R.id.ll_video_view);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // Calls setClickListener beforehand, or itemClickListener is null. A plain click
            // passes false and a long click passes true.
            itemClickListener.onClick(v, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View v) {
            itemClickListener.onClick(v, getPosition(), true);
            return true;
        }
    }

    /**
     * Takes {url, fileName}. Shows a non-cancelable progress dialog, streams the file into the
     * "zennoTec/" folder on external storage, and returns a message for a toast.
     */
    private class DownloadFile extends AsyncTask<String, String, String> {
        ProgressDialog PD;
        ImageView imDownl;

        DownloadFile(ImageView imDownl) {
            this.imDownl = imDownl;
        }

        /**
         * onPreExecute creates the dialog on the UI thread. The later callbacks reuse it to update
         * and dismiss it.
         */
        private ProgressDialog progressDialog;
        private String fileName;
        private String folder;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Downloading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;
            try {
                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                // The content length comes from this connection. The bytes are read through a
                // separate stream from url.openStream(), buffered with an 8 KB buffer.
                conexion.connect();
                int lengthOfFile = conexion.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                // The file is stored without its extension
                fileName = aurl[1];
                // Cuts at the last dot. "intro_lesson.mp4" becomes "intro_lesson". A name with no
                // dot makes substring throw, and the catch below turns that into the failure
                // message.
                fileName = fileName.substring(0, fileName.lastIndexOf("."));
                folder = Environment.getExternalStorageDirectory() + File.separator + "zennoTec/";
                File directory = new File(folder);
                // mkdirs creates any missing parent folders as well as "zennoTec".
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                // An existing file with the same name is overwritten.
                OutputStream output = new FileOutputStream(folder + fileName);
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Progress is a percentage of the reported length. After 4096 of 8192 bytes it
                    // is (4096*100)/8192 = 50. The multiplication is done in long, so large files
                    // do not overflow it.
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                return "Downloaded at: " + folder + fileName;
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
            }
            return "Something went wrong";
        }

        protected void onProgressUpdate(String... progress) {
            // Runs on the UI thread with the percentage string that publishProgress sent.
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String message) {

            progressDialog.dismiss();
            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            // The icon is hidden only when the message is not the exact failure string, so a
            // failed download can be retried.
            if (!message.equals("Something went wrong")) {
                imDownl.setVisibility(View.GONE);
            }

        }
    }

    public interface OnPlayVideo {
        void onPlay(final String Url);
    }
}

/*
 * Binds a list of PDF entries (AllFile) to rows that show each file's name, date and size, and
 * carries out the file actions offered from those rows. Tapping a row opens an action dialog. Its
 * open choice goes back to the caller through the RecyclerItemClick callback, while delete, rename
 * and share act on the file here and update dirList in place. The info button shows a details
 * dialog. dirList and selected_allfilesList are shared by reference with the owning fragment,
 * which may replace them and call notifyDataSetChanged, and selected positions are drawn with a
 * border. default_msg must be assigned before any removal can empty the list.
 */
package com.talsanor.pdfviewer.pdftools.Adapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talsanor.pdfviewer.R;
import com.talsanor.pdfviewer.appBase.utils.AppConstants;
import com.talsanor.pdfviewer.appBase.utils.Constants;
import com.talsanor.pdfviewer.appBase.utils.RecyclerItemClick;
import com.talsanor.pdfviewer.appBase.utils.TwoButtonDialogListener;
import com.talsanor.pdfviewer.appBase.utils.TwoButtonInputDialogListener;
import com.talsanor.pdfviewer.pdftools.Model.AllFile;

import java.io.File;
import java.util.ArrayList;

public class GeneratedPdfAdapter extends RecyclerView.Adapter<GeneratedPdfAdapter.GeneratedPdf> {

    private Context context;
    /**
     * Backing list indexed by adapter position; removals and renames done here change the same
     * list object the caller passed in.
     */
    public ArrayList<AllFile> dirList = new ArrayList<>();
    /**
     * Holds positions, not items, of the rows currently selected; onBindViewHolder only reads it
     * to pick each row's background.
     */
    public ArrayList<Integer> selected_allfilesList = new ArrayList<>();
    /** The owning fragment's empty-list message, handed over in its onActivityCreated. */
    public TextView default_msg;
    private RecyclerItemClick itemClick;
    /**
     * Overwritten on every bind, so it holds whichever item was bound last rather than any
     * particular row.
     */
    AllFile allfile;
    /**
     * Path of the most recent entry passed to remove.
     */
    String targetPath;

    /**
     * Both lists are stored by reference, so the caller sees every change this adapter makes to
     * them.
     */
    public GeneratedPdfAdapter(ArrayList<AllFile> dirList,ArrayList<Integer> selected_allfilesList,Context context,RecyclerItemClick itemClick  )
    {
        this.dirList=dirList;
        this.selected_allfilesList=selected_allfilesList;
        this.context=context;
        this.itemClick = itemClick;
    }


    @Override
    public int getItemCount() {
        return dirList.size();
    }

    @Override
    public GeneratedPdfAdapter.GeneratedPdf onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.pdf_display_layout,parent,false);
        return new GeneratedPdf(v);
    }


    @Override
    public void onBindViewHolder( GeneratedPdf holder, int position) {

        // The click handlers below capture these final locals and the bind-time position, so a
        // row's dialogs use the values from its latest bind; rebinding after a change refreshes
        // them.
        allfile = dirList.get(position);

        final String pdf_name=allfile.getPdf_name();
        final String pdf_path=allfile.getPdf_path();
        final String pdf_date=allfile.getPdf_date();
        final String pdf_size=allfile.getPdf_size();

        holder.pdfname.setText(pdf_name);
        holder.pdfdate.setText(pdf_date);
        holder.pdfsize.setText(pdf_size);

        // contains compares Integer values, so the boxed position is matched by value, not
        // identity.
        if(selected_allfilesList.contains(position)) {
            holder.pdf.setBackgroundResource(R.drawable.select_item_border_layout);
        }
        else {
            // Rows are recycled, so the unselected case must reset the background, or a reused row
            // would keep an earlier selection border.
            holder.pdf.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        holder.info_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                File_Info_Dialog(pdf_name,pdf_path,pdf_date,pdf_size);
            }
        });

        holder.click_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Show_Dialog(position,pdf_path);
            }
        });
    }

    public static class  GeneratedPdf extends RecyclerView.ViewHolder{
        RelativeLayout click_layout;
        RelativeLayout pdf;
        ImageView pdflogo,info_button;
        TextView pdfname,pdfsize,pdfdate;

        public GeneratedPdf( View itemView) {
            super(itemView);
            click_layout= itemView.findViewById(R.id.click_layout);
            pdf= itemView.findViewById(R.id.pdf);
            pdflogo= itemView.findViewById(R.id.pdf_logo);
            info_button= itemView.findViewById(R.id.info_button);
            pdfname= itemView.findViewById(R.id.pdfname);
            pdfsize= itemView.findViewById(R.id.pdfsize);
            pdfdate= itemView.findViewById(R.id.date);

        }
    }

    /**
     * Shows the per-row action menu, using the position and path from the bind that installed the
     * click listener. Any exception while building the dialog is printed and the dialog is not
     * shown.
     */
    public void Show_Dialog(final int position, final String path ) {

        try {
            final Dialog dialog =  new Dialog(context);
            dialog.setContentView(R.layout.pdf_layout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // setCanceledOnTouchOutside(true) also makes the dialog cancelable again, so after
            // this pair of calls both the back key and an outside tap dismiss it; the order of the
            // two calls decides the result.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(true);
            TextView open =  dialog.findViewById(R.id.open);
            TextView delete =  dialog.findViewById(R.id.delete1);
            TextView rename =  dialog.findViewById(R.id.rename1);
            TextView share =   dialog.findViewById(R.id.share1);
            TextView txt=  dialog.findViewById(R.id.txt);

            open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(dialog != null){
                        dialog.dismiss();
                    }
                    // The fragment's listener opens the file only for CLICK_TYPE_BTN.
                    itemClick.onClick(position, Constants.CLICK_TYPE_BTN);
                }
            });

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(dialog != null){
                        dialog.dismiss();
                    }
                    // The name is read from dirList when delete is tapped, and the file is only
                    // touched if the user confirms.
                    AppConstants.showTwoButtonDialog(context, context.getString(R.string.app_name), "Are you sure want to delete "+dirList.get(position).getPdf_name(), true, true,
                            new TwoButtonDialogListener() {
                                @Override
                                public void onOk(boolean b) {
                                    remove(position);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            });

            rename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(dialog != null){
                        dialog.dismiss();
                    }
                    // The rename itself happens in the input dialog's callback, which refreshes
                    // the row on success.
                    renameFile(path,position);

                    notifyItemChanged(position);
                }
            });

            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(dialog != null){
                        dialog.dismiss();
                    }
                     shareFile(path);
                }
            });
            dialog.show();
        }
        catch (Exception e){

            e.printStackTrace();
        }


    }

    /**
     * Builds a VIEW intent for the file as a PDF. Above API 23 it uses a FileProvider content URI
     * under the app's authority, with the read-permission flag so the chosen viewer can open it;
     * older versions get a plain file URI. If no app can handle it, a toast is shown instead of an
     * exception.
     */
    public void openFile(String path) {

        File file = new File(path);
        Intent target = new Intent(Intent.ACTION_VIEW);
        target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        target.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            Uri photoURI = FileProvider.getUriForFile(context, "com.talsanor.pdfviewer.provider", file);
            target.setDataAndType(photoURI, "application/pdf");
        } else {
            target.setDataAndType(Uri.fromFile(file), "application/pdf");
        }
        Intent intent = Intent.createChooser(target, "Open File");
        try {
            context.startActivity(intent);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app to read PDF File", Toast.LENGTH_LONG).show();

        }
    }

    public void shareFile(String path) {
        File file = new File(path);
        Intent intentShareFile = new Intent(Intent.ACTION_SEND);
        // The wildcard type leaves every send target eligible; the file travels only as
        // EXTRA_STREAM, with the same URI choice as openFile.
        intentShareFile.setType("*/*");
        intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intentShareFile.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            Uri uri = FileProvider.getUriForFile(context, "com.talsanor.pdfviewer.provider", file);

            intentShareFile.putExtra(Intent.EXTRA_STREAM, uri);
        } else {

            intentShareFile.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }
        try {
            context.startActivity(Intent.createChooser(intentShareFile, "Share File "));

        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app to read PDF File", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Asks for a new base name and renames the file within its own directory, always appending
     * .pdf.
     */
    public void renameFile(final String path, final int pos) {

         AppConstants.showTwoButtonInputDialog(context, "Rename PDF File", "File name", false, true,false, new TwoButtonInputDialogListener() {
             @Override
             public void onOk(EditText editText) {
                 String name = editText.getText().toString();

                 // Only an exactly empty string is rejected, so a name of spaces passes. This
                 // early return leaves the keyboard open, unlike the other outcomes.
                 if (name.equals("")) {
                     Toast.makeText(context, "Name cannot be blank", Toast.LENGTH_LONG).show();
                     return;
                 }

                 File file = new File(path);
                 // Keeps everything up to and including the last slash: for path
                 // /storage/docs/a.pdf and name report, the target is /storage/docs/report.pdf.
                 File newFile = new File(path.substring(0, path.lastIndexOf("/") + 1) + name+".pdf");
                 // An existing target is never overwritten; the user only gets a toast.
                 if (newFile.exists()){
                     Toast.makeText(context, "File name already exists", Toast.LENGTH_LONG).show();
                 }
                 else {
                     boolean success = file.renameTo(newFile);
                     if (success) {
                         // The model takes the new file name with its extension and the full path,
                         // so later binds and actions use the renamed file.
                         dirList.get(pos).setPdf_name(newFile.getName());
                         dirList.get(pos).setPdf_path(newFile.getPath());
                         notifyItemChanged(pos);
                         notifyDataSetChanged();

                         Toast.makeText(context, "File renamed", Toast.LENGTH_LONG).show();
                     } else {
                         Toast.makeText(context, "File can't be renamed.", Toast.LENGTH_LONG).show();
                     }
                 }
                 InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                 imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
             }

             @Override
             public void onCancel() {

             }
         });

    }

    /**
     * Shows the name, path, date and size captured when the row was bound; OK closes it.
     */
    public void File_Info_Dialog(String f_name,String f_path, String f_date,String f_size) {

        try {

            final Dialog dialog =new Dialog(context);
            // requestWindowFeature has to come before setContentView, otherwise Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.file_info_layout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Button ok =  (Button) dialog.findViewById(R.id.btn_ok);

            TextView pdfname = (TextView) dialog.findViewById(R.id.f_name);
            TextView pdfpath = (TextView) dialog.findViewById(R.id.f_path);
            TextView pdfdate = (TextView) dialog.findViewById(R.id.f_date);
            TextView pdfsize = (TextView) dialog.findViewById(R.id.f_size);

            pdfname.setText(f_name);
            pdfpath.setText(f_path);
            pdfdate.setText(f_date);
            pdfsize.setText(f_size);

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();
                }
            });

            dialog.show();
        }
        catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Deletes the file at position from disk and, only if that succeeds, drops its entry and
     * notifies the list. A file that no longer exists leaves the entry in place with no message.
     */
    public void remove(int position){

        targetPath = dirList.get(position).getPdf_path();
        File file=new File(targetPath);
        try {

            if(file.exists()){

                if(file.delete()) {
                    dirList.remove(position);
                    notifyDataSetChanged();
                    notifyItemRemoved(position);
                    // Rebinds the rows after the removed one so their click handlers capture their
                    // new positions.
                    notifyItemRangeChanged(position, dirList.size());
                    Toast.makeText(context,"File deleted.",Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(context,"File can't be deleted.",Toast.LENGTH_SHORT).show();
                }
            }
            // Runs whether or not anything was deleted; an empty list shows the fragment's
            // message, which requires default_msg to be set.
            if (getItemCount() == 0) {
                if(default_msg.getVisibility() != View.VISIBLE) {
                default_msg.setVisibility(View.VISIBLE);
            }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}

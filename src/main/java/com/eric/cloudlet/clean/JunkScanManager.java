package com.eric.cloudlet.clean;

import android.content.Context;
import android.os.AsyncTask;

import com.eric.cloudlet.bean.AppCacheNode;
import com.eric.cloudlet.bean.JunkItem;
import com.eric.cloudlet.bean.AppProcessInfo;
import com.eric.cloudlet.bean.JunkGroup;
import com.eric.cloudlet.listener.ItemScanListener;
import com.eric.cloudlet.manager.ProcessManager;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

/**
 * Singleton that joins two asynchronous sources, the cache scan run by AppCacheTask and the
 * process list from ProcessManager. A JunkGroup goes to the listener only once both have reported.
 */
public class JunkScanManager {
    //executor
    private AppCacheTask scanTask;
    //contract
    private JunkScanListener listener;
    //data
    private ProcessManager repository;
    private Context context;
    private ArrayList<AppCacheNode> junkItems;
    private ArrayList<AppProcessInfo> categories;
    private JunkGroup result;
    //flags
    private boolean dataLoaded;
    private boolean scanFinished;
    private static JunkScanManager instance;

    private JunkScanManager(Context ctx)
    {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to an Activity.
        context = ctx.getApplicationContext();
        junkItems = new ArrayList<>();
        categories = new ArrayList<>();
        result = new JunkGroup();
    }

    /**
     * Flattens one level. Each top-level node's direct children become JunkItem rows that carry
     * the child's check state, and the top-level nodes themselves are left out. An empty input
     * gives an empty list.
     */
    private ArrayList<JunkItem> buildNodes(ArrayList<AppCacheNode> nodes)
    {
        ArrayList<JunkItem> nodeList = new ArrayList<>();
        for (AppCacheNode appCache : nodes)
        {
            for (int i = 0; i < appCache.getChildren().size(); i++)
            {
                AppCacheNode child = appCache.getChildren().get(i);
                JunkItem childAppCache = new JunkItem(child, 1);
                childAppCache.setChecked(child.isCheck());
                nodeList.add(childAppCache);
            }
        }
        return nodeList;
    }

    /**
     * Only the first call creates the instance. Later calls, even with another context, do
     * nothing.
     */
    public static void init(Context ctx)
    {
        if (instance == null)
        {
            synchronized(JunkScanManager.class)
            {
                if (instance == null)
                    instance = new JunkScanManager(ctx);
            }
        } 
    }

    /**
     * Publishes only when both scanFinished and dataLoaded are true, so whichever of the two
     * sources reports second triggers it. Every header is marked checked.
     */
    private void publishResult()
    {
        //recurso apps em execução
        //recurso de itens lixo
        if (scanFinished && dataLoaded){
            //os cabeçalho para público
            ArrayList<JunkItem> headers = new ArrayList<>();
            for (AppProcessInfo header : categories){
                JunkItem headerItem = new JunkItem(header);
                headerItem.setChecked(true);
                headers.add(headerItem);
            }
            //resultado está pronto
            result.setHeaderItems(headers);
            result.setChildItems(buildNodes(junkItems));
            listener.onResultReady(result);
        }
    }

    private void onDataLoaded(List result){
        dataLoaded = true;
        // The list is cast to ArrayList<AppProcessInfo>, so any other List type throws
        // ClassCastException here. Without a listener the flag is still set, but nothing is
        // published.
        categories = (ArrayList<AppProcessInfo>) result;
        //notificando com a lista
        if (listener != null)
        {
            listener.onCategories(categories);
            publishResult();
        }
    }

    //metodo auxliar para parar de escaneamento
    public void cancelScan(){
        // Only a task that is currently running is cancelled. Pending or finished tasks are left
        // as they are.
        if (scanTask != null && scanTask.getStatus() == AsyncTask.Status.RUNNING){
            scanTask.cancel(true);
        }
    }

    public static JunkScanManager getInstance(){
        // init must have been called before this, otherwise it throws.
        if (instance == null){
            throw new IllegalStateException("You must be init SysManager first");
        }
        return instance;
    }

    public interface JunkScanListener{
        void onScanStart();
        void onItemsLoaded(ArrayList<AppCacheNode> nodeList);
        void onItemScanned(AppCacheNode appCache);
        void onCategories(ArrayList<AppProcessInfo> results);
        void onResultReady(JunkGroup result);
    }

    public void setListener(JunkScanListener listener){
        this.listener = listener;
    }

    public void startScan(){
        //escaneamento iniciado
        if (listener != null){
            listener.onScanStart();
        }
        //iniciar o executor
        scanTask = new AppCacheTask(new ItemScanListener(){
            // Treated as the end of the scan. It stops the task and publishes whatever has been
            // collected, provided the process list has already arrived.
            @Override
            public void onStart() {
                //cancelar escaneamento
                cancelScan();
                scanFinished = true;
                //publicando resultado final se já tiver pronto
                publishResult();
            }

            @Override
            public void onProgress() {
                //escaneando
                scanFinished = false;
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onItemFound(AppCacheNode junk) {
                //informando item lixo adicionado
                if (listener != null){
                    listener.onItemScanned(junk);
                }
            }

            @Override
            public void onListFound(ArrayList<AppCacheNode> junks) {
                //resultado lixo
                scanFinished = true;
                // Keeps the list reference passed in. The result is published only when a listener
                // is set.
                junkItems = junks;
                //escaneamento pronto, informe os resultados
                if (listener != null){
                    listener.onItemsLoaded(junks);
                    //mostrar resultado
                    publishResult();
                }
            }
        });
        // Both flags are reset before the jobs start, so a finished earlier scan is not taken for
        // this one; onListFound and onDataLoaded set them again.
        scanFinished = false;
        dataLoaded = false;
        scanTask.execute();
        //inicializando executor para apps em execução
        repository = ProcessManager.getInstance();
        repository.observeProcessList()
                .observeOn(Schedulers.io())
                .subscribe(list -> onDataLoaded(list));
    }
}

/*
 * Handles the user's actions on a stored hierarchical clustering result. The result is an HCLData
 * object serialized as a ".hcl" file in the user's temp directory. Its name is built from the
 * current result file, with ".txt" stripped, plus the current result id. The "action" request
 * parameter picks one branch. That branch can mark a leaf range as a coloured cluster, delete one
 * or all clusters, copy a cluster into the shared lists of the session's "expressionmatrix",
 * redraw with new thresholds, prepare a save form, or open expression plots. Mutating branches
 * load the HCLData, change it, write it back, rebuild the session tree nodes, redraw through the
 * superclass, reset the result image URL and store "userdata" in the session again.
 */
package at.ixdavan.genome.genesis.web.cluster.hcl.actions;

import at.ixdavan.genome.genesis.web.WebGeneCluster;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.cluster.hcl.HCLData;
import at.ixdavan.genome.genesis.web.cluster.hcl.form.HCLForm;
import at.ixdavan.genome.genesis.web.exception.ClusterResultNotFoundException;
import at.ixdavan.genome.genesis.web.openfile.FileForm;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.worker.FileWorker;
import at.ixdavan.genome.genesis.web.worker.TreeNodeWorker;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Relies on MainHCLAction for user checks, loading HCLData, drawing the tree and expression
 * images, reading directories and building expression plots.
 */
public class HCLClusterAction extends MainHCLAction {

  public HCLClusterAction()
  {
  }

  /**
   * Returns the forward "logon" when no user is in the session or the user-management check fails.
   * It returns null when there is no action, or when a branch writes no forward.
   */
  public ActionForward execute(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) throws Exception
  {

    HttpSession session = request.getSession();

    // Every branch below reads the current result file and id from this object, and mutating
    // branches put it back in the session after changing the image URL.
    UserData userdata = (UserData)session.getAttribute("userdata");
    // These session entries are dropped on every request that reaches this action, including ones
    // that then forward to logon.
    session.removeAttribute("files");
    session.removeAttribute("errors");
    session.removeAttribute("SVMForm");

    ServletContext context = servlet.getServletContext();

	// Only passed on to drawHCLResult, checkExpressionMatrix and similar superclass calls; its
	// meaning is not interpreted here.
	String plugin1 = context.getInitParameter("PLUGIN1");

    // userdata is tested first, so the user-management check only runs when a session user exists.
    if ((userdata != null) && (super.checkUserByUserManagement(session)))
    {
      String action = request.getParameter("action");

      if (action != null)
      {
        // The form carries the tree selection: the node id of the clicked subtree, the first and
        // last leaf positions in leaf order, and whether the sample tree was used.
        HCLForm clusterform = (HCLForm)form;

        if (action.equals("selected")) //create a cluster out of the selected expressionplots
        {
          //Color need in red, green and blue Chanel!
          String color = request.getParameter("color");
          // color must hold at least six characters, two per channel, or substring throws before
          // the try block. For example, "ff8000" splits into "ff", "80" and "00".
          String R = color.substring(0,2);
          String G = color.substring(2,4);
          String B = color.substring(4,6);

          int r = 0, g = 0, b = 0;
          // Parsing "ff", "80" and "00" in base 16 gives r=255, g=128, b=0. If one part fails, the
          // channels parsed before it keep their values and the rest stay 0, so a bad string still
          // yields some Color.
          try
          {
            r = Integer.parseInt(R, 16);
            g = Integer.parseInt(G, 16);
            b = Integer.parseInt(B, 16);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }

          Color clusterColor = new Color(r, g, b);

          // Gene is true for the gene tree and false when the form marks a sample cluster. The
          // same mapping is repeated in the delete, deleteall and savecluster branches.
          boolean Gene = false;

          if (clusterform.isSampleCluster())
          {
            Gene = false;
          }
          else
          {
            Gene = true;
          }

          // The hex string is stored on the cluster as given, while clusterColor is used for leaf
          // and subtree painting.
          HCLData hcldata = createCluster(clusterform.getFirstGene(), clusterform.getLastGene(), clusterColor, clusterform.getNode(), color, userdata, Gene);
          Vector clusters = hcldata.Clusters;

          // Tree nodes are rebuilt from the gene cluster list only, even when a sample cluster was
          // just created.
          addTreeNodes(session, clusters, userdata);
          super.drawHCLResult(request, session, true, hcldata, true, true, userdata, plugin1);
          // The URL is relative, whereas the files were written under PATH_TO_USER_DIR. For result
          // "data.txt" with id "12" and user "u", it ends in "u/temp/data12".
          userdata.setResultimageurl(Constants.RELATIVE_PATH_TO_USER_DIR + userdata.getName() + "/temp/" + userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId());

          session.setAttribute("userdata", userdata);

          return mapping.findForward("/hcl/showtree");
        }
        else if (action.equals("delete")) //Delete one Cluster
        {
          HCLData hcldata = null;
          boolean Gene = false;
          if (clusterform.isSampleCluster())
          {
            Gene = false;
          }
          else
          {
            Gene = true;
          }

          if (Gene)
          {
            // The form's node id picks the cluster to remove; the first and last gene values are
            // passed but the delete methods read the range from the stored cluster instead.
            hcldata = deleteGeneCluster(session, false, clusterform.getNode(), clusterform.getFirstGene(), clusterform.getLastGene(), userdata);
          }
          else
          {
            hcldata = deleteSampleCluster(session, false, clusterform.getNode(), clusterform.getFirstGene(), clusterform.getLastGene(), userdata);
          }

          Vector clusters = hcldata.Clusters;

          addTreeNodes(session, clusters, userdata);
          // Here the tree-paint flag follows Gene, whereas the other branches pass true for it.
          super.drawHCLResult(request, session, true, hcldata, true, Gene, userdata, plugin1);
          userdata.setResultimageurl(Constants.RELATIVE_PATH_TO_USER_DIR + userdata.getName() + "/temp/" + userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId());
          session.setAttribute("userdata", userdata);

          return mapping.findForward("/hcl/showtree");

        }
        else if (action.equals("deleteall")) //Delete All Clusters
        {
          HCLData hcldata = null;
          boolean Gene = false;
          if (clusterform.isSampleCluster())
          {
            Gene = false;
          }
          else
          {
            Gene = true;
          }

          if (Gene)
          {
            // all=true makes the delete methods ignore the node and range arguments, so zeros are
            // passed.
            hcldata = deleteGeneCluster(session, true, 0, 0, 0, userdata);
          }
          else
          {
            hcldata = deleteSampleCluster(session, true, 0, 0, 0, userdata);
          }

          Vector clusters = hcldata.Clusters;

          addTreeNodes(session, clusters, userdata);
          super.drawHCLResult(request, session, true, hcldata, true, true, userdata, plugin1);
          userdata.setResultimageurl(Constants.RELATIVE_PATH_TO_USER_DIR + userdata.getName() + "/temp/" + userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId());
          session.setAttribute("userdata", userdata);

          return mapping.findForward("/hcl/showtree");

        }
        else if (action.equals("makepublic")) //Make One Cluster public
        {
          //delete the File old Images
     		  String path = Constants.PATH_TO_WEBAPP + userdata.getName() + "/temp";
    		  // Cached images for this result are removed before the cluster becomes public, so
    		  // they are not reused by a later draw.
    		  FileWorker.deleteAllFilesContainingString(userdata.getCurrentResultFile().replaceAll(".txt", ""), path, Constants.IMAGE_TYPE, true);

          HCLData hcldata = null;
          boolean sampleCluster = clusterform.isSampleCluster();

          // Gene and sample clusters are published into different global lists of the expression
          // matrix.
          if (!sampleCluster) {
    	    hcldata = makeClusterPublic(session, clusterform.getNode(), userdata);
          }
          else {
            hcldata = makeSampleClusterPublic(session, clusterform.getNode(), userdata);
          }

          Vector clusters = hcldata.Clusters;

          addTreeNodes(session, clusters, userdata);
          super.drawHCLResult(request, session, true, hcldata, true, true, userdata, plugin1);
          userdata.setResultimageurl(Constants.RELATIVE_PATH_TO_USER_DIR + userdata.getName() + "/temp/" + userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId());
          session.setAttribute("userdata", userdata);

          return mapping.findForward("/hcl/showtree");
        }
        else if (action.equals("deletepublic")) //Delete public Cluster
        {


        }
        else if (action.equals("repaint")) //Refresh the Tree with other Options
        {
          String subaction = request.getParameter("subaction");
          // With a subaction, the stored thresholds are kept and only existing images are reused
          // if present. Without one, thresholds come from the form.
          if (subaction != null)
          {
            HCLData hcldata = new HCLData();

            // This call uses the full user directory path and HCLData's own loader, while the else
            // branch goes through the superclass loadHCLData with a path relative to it.
            hcldata.loadHCLData(Constants.PATH_TO_USER_DIR + userdata.getName() + "/temp", userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId(), ".hcl");
            boolean draw = true;
            try
            {
              // The expression image is named base + image id + "0" and the tree image base +
              // image id + "tree00", both with IMAGE_TYPE appended, under the web-app copy of the
              // user's temp directory.
              File image01 = new File(Constants.PATH_TO_WEBAPP + userdata.getName() + "/temp/" + userdata.getCurrentResultFile().replaceAll(".txt", "") + hcldata.getImageID() + "0" + Constants.IMAGE_TYPE);
              File image11 = new File(Constants.PATH_TO_WEBAPP + userdata.getName() + "/temp/" + userdata.getCurrentResultFile().replaceAll(".txt", "") + hcldata.getImageID() + "tree00" + Constants.IMAGE_TYPE);

              // Only when both images exist is drawing skipped; if either is missing or the check
              // throws, draw stays true and everything is redrawn.
              if (image01.exists() && image11.exists()){
            	  draw = false;
              }
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }

            super.drawHCLResult(request, session, draw, hcldata, true, true, userdata, plugin1);
            userdata.setResultimageurl(Constants.RELATIVE_PATH_TO_USER_DIR + userdata.getName() + "/temp/" + userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId());
            session.setAttribute("userdata", userdata);
            return mapping.findForward("/hcl/showtree");

          }
          else
          {
            HCLData hcldata = loadHCLData(userdata.getName() + "/temp", userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId(), ".hcl");

            boolean paintExpImage = false;
            boolean paintTree = false;

            // Floating thresholds are compared with != on doubles. Any difference in the gene
            // threshold, minimum or maximum pixel distance marks both the tree and the expression
            // image for repainting. A non-numeric form value throws NumberFormatException out of
            // execute.
            if ((hcldata.getZeroDistanceGenes() != Double.parseDouble(clusterform.getThresholdGene())) || (hcldata.getMinDistanceGenes() != Integer.parseInt(clusterform.getMinpixeldistanceGene())) || (hcldata.getMaxPixelDistanceGenes() != Integer.parseInt(clusterform.getMaxpixeldistanceGene())))
            {
              paintTree = true;
              paintExpImage = true;
            }

            // The sample settings set the same two flags, so both images are always repainted
            // together or not at all.
            if ((hcldata.getZeroDistanceSamples() != Double.parseDouble(clusterform.getThresholdSample())) || (hcldata.getMinPixelDistanceSamples() != Integer.parseInt(clusterform.getMinpixeldistanceSample())) || (hcldata.getMaxPixelDistanceSamples() != Integer.parseInt(clusterform.getMaxpixeldistanceSample())))
            {
              paintExpImage = true;
              paintTree = true;
            }

            // The form values are stored even when nothing changed, so the HCLData passed to
            // drawing always carries the form's settings.
            hcldata.setZeroDistanceGenes(Double.parseDouble(clusterform.getThresholdGene()));
            hcldata.setMinPixelDistanceGenes(Integer.parseInt(clusterform.getMinpixeldistanceGene()));
			hcldata.setMaxPixelDistanceGenes(Integer.parseInt(clusterform.getMaxpixeldistanceGene()));
            hcldata.setZeroDistanceSamples(Double.parseDouble(clusterform.getThresholdSample()));
            hcldata.setMinPixelDistanceSamples(Integer.parseInt(clusterform.getMinpixeldistanceSample()));
			hcldata.setMaxPixelDistanceSamples(Integer.parseInt(clusterform.getMaxpixeldistanceSample()));


            super.drawHCLResult(request, session, true, hcldata, paintExpImage, paintTree, userdata, plugin1);
            userdata.setResultimageurl(Constants.RELATIVE_PATH_TO_USER_DIR + userdata.getName() + "/temp/" + userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId());

            session.setAttribute("userdata", userdata);
            return mapping.findForward("/hcl/showtree");
          }
        }
        else if (action.equals("cancel"))
        {
          // Returns to the tree without changing any state or the session userdata.
          return mapping.findForward("/hcl/showtree");
        }
        else if (action.equals("savecluster"))
        {
          int firstGene = clusterform.getFirstGene();
          int lastGene = clusterform.getLastGene();
          int node = clusterform.getNode();
          String file = userdata.getCurrentResultFile();
          boolean Gene = false;

          if (clusterform.isSampleCluster())
          {
            Gene = false; //Set the save file option to experiment Selection
          }
          else
          {
            Gene = true;
          }

          // The cluster is held as original row or column indices in leaf order, read from the
          // saved .hcl file rather than from the form's node.
          Vector Cluster = getClusterVector(firstGene, lastGene, userdata, Gene);
          // Left in the session for the save-file action that the form below posts to.
          session.setAttribute("cluster", Cluster);

          super.readFilesInDirectory(request, userdata, file);
          FileForm fileform = new FileForm();
          fileform.setInfomessage("save.null");
          // For result "data.txt" and node 7 the suggested name is "data_cluster7.txt".
          fileform.setFile(file.replaceAll(".txt", "") + "_cluster" + node + ".txt");
          // Only sample selections set property01; gene selections leave it at FileForm's default.
          if (!Gene) fileform.setProperty01("experiments");
          fileform.setAction("/savefile.do?action=savecluster");

          request.setAttribute("FileForm", fileform);

          return mapping.findForward("havetosave");
        }
        else if (action.equals("cview") || action.equals("eview"))
        {
          String file = request.getParameter("file");
          String id = request.getParameter("jobid");
          // The file and jobid come straight from the request and are combined into a .hcl name.
          // If that name resolves outside the user's temp directory, no forward is returned and
          // the current result is left unchanged.
          if (!isInsideDirectory(Constants.PATH_TO_USER_DIR + userdata.getName() + "/temp", file.replaceAll(".txt", "") + id + ".hcl"))
            return null;
          // The current result changes only after the path check, so later requests in this
          // session work on this file and id.
          userdata.setCurrentResultFile(file);
          userdata.setCurrentResultId(id);
          session.setAttribute("userdata", userdata);

          // Run before loading the clustering, so the session's expression matrix matches the
          // newly chosen result.
          super.checkExpressionMatrix(session, userdata, plugin1);

          String node = request.getParameter("node");

          HCLData hclData = new HCLData();
          hclData.loadHCLData(Constants.PATH_TO_USER_DIR + userdata.getName() + "/temp", file.replaceAll(".txt", "") + id, ".hcl");
          if(hclData == null)
    		  return null;

          // Only gene clusters are searched; a node with no match yields null, and
          // cluster.getSize() then throws. A non-numeric node parameter throws
          // NumberFormatException.
          WebGeneCluster cluster = findWebGeneCluster(hclData, Integer.parseInt(node));

          System.out.println("Clusters size: " + cluster.getSize());
          // Both modes pass the cluster's element list, which holds the original indices added by
          // createCluster, and differ only in the plot mode constant.
          if (action.equals("cview"))
          {
        	  return super.createExpressionPlots(session, mapping, Constants.MODE_CENTROID_VIEW, "expressionplot" + Constants.IMAGE_TYPE, cluster.getElements());
          }
          else if (action.equals("eview"))
          {
        	  return super.createExpressionPlots(session, mapping, Constants.MODE_EXPRESSION_VIEW, "expressionplot" + Constants.IMAGE_TYPE, cluster.getElements());
          }
        }
      }

      // Reached for an unrecognised or empty-bodied action, with no forward.
      return null;
    }
    else
    {
      return mapping.findForward("logon");
    }
  }



  /**
   * Marks leaf-order positions firstGene to lastGene as one cluster with id Node and writes the
   * result back to the .hcl file. Any failure inside the try is printed and the partly changed
   * hclData is still returned, possibly unsaved.
   */
  protected HCLData createCluster(int firstGene, int lastGene, Color clusterColor, int Node, String HexColor, UserData userdata, boolean Gene) throws ClusterResultNotFoundException
  {
    HCLData hclData = loadHCLData(userdata.getName() + "/temp", userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId(), ".hcl");

    // ge is the cluster record kept in the cluster list. It stores the leaf-order range, the hex
    // colour and each covered original index.
    WebGeneCluster ge = new WebGeneCluster();
    ge.setClusterID(Node);
    ge.setFirstGene(firstGene);
    ge.setLastGene(lastGene);
    ge.setHexColor(HexColor);

    try
    {
      // The range is inclusive. For firstGene 3 and lastGene 5, positions 3, 4 and 5 are read, and
      // each LeafOrder entry maps a drawn position to an original row or column index.
      for (int i = firstGene; i < (lastGene + 1); i++)
      {
        // Every covered index gets its own pointer object carrying the colour and cluster id,
        // stored at that original index in the pointer vector, which must already be that long.
        WebGeneCluster gen = new WebGeneCluster();
        gen.setColor(clusterColor);
        gen.setClusterID(Node);
        if (Gene)
        {
          hclData.ClusterPointer.set(hclData.LeafOrderGenes[i], gen);
          ge.addElement(hclData.LeafOrderGenes[i]);
        }
        else
        {
          hclData.SampleClusterPointer.set(hclData.LeafOrderSamples[i], gen);
          ge.addElement(hclData.LeafOrderSamples[i]);
        }
      }
      // Colours the dendrogram from the clicked node down to the leaves.
      SetSubTreeColor(Node, clusterColor, hclData, Gene);
      ge.setColor(clusterColor);

      if (Gene)
      {
        hclData.Clusters.add(ge);
      }
      else
      {
        hclData.SampleClusters.add(ge);
      }

      // The .hcl file is rewritten only if every step above succeeded; the cluster is added to the
      // list first, so a serialization failure leaves it only in memory.
      hclData.serializeHCLData(Constants.PATH_TO_USER_DIR + userdata.getName() + "/temp", userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId(), ".hcl");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    return hclData;
  }

  /**
   * Recursively sets the node colour of Node and every descendant in either the gene or the sample
   * tree; -1 in a child array means no child. Passing null clears the colours. For example,
   * colouring a node whose children are leaves sets three entries. Recursion depth equals the
   * subtree height.
   */
  private void SetSubTreeColor(int Node, Color SubTreeColor, HCLData hclData, boolean Gene)
  {
    if (Gene)
    {
      hclData.NodeColorGenes[Node] = SubTreeColor;

      if (hclData.Child1Genes[Node] != -1) SetSubTreeColor(hclData.Child1Genes[Node], SubTreeColor, hclData, Gene);
      if (hclData.Child2Genes[Node] != -1) SetSubTreeColor(hclData.Child2Genes[Node], SubTreeColor, hclData, Gene);
    }
    else
    {
      hclData.NodeColorSamples[Node] = SubTreeColor;

      if (hclData.Child1Samples[Node] != -1) SetSubTreeColor(hclData.Child1Samples[Node], SubTreeColor, hclData, Gene);
      if (hclData.Child2Samples[Node] != -1) SetSubTreeColor(hclData.Child2Samples[Node], SubTreeColor, hclData, Gene);
    }
  }

  /**
   * Rebuilds the session's tree entries for the current result and id from the given cluster list.
   */
  protected void addTreeNodes(HttpSession session, Vector Clusters, UserData userdata)
  {
    TreeNodeWorker.addHCLClusterTreeNodes(session, userdata.getCurrentResultFile(), userdata.getCurrentResultId(), Clusters);
  }

  /**
   * Removes one gene cluster with id Node, or all gene clusters when all is true. It clears each
   * leaf pointer and the subtree colours. Public clusters are also removed from the session's
   * global lists, which then drops the cached images. The .hcl file is always rewritten, even when
   * no cluster matched.
   */
  protected HCLData deleteGeneCluster(HttpSession session, boolean all, int Node, int firstGene, int lastGene, UserData userdata) throws ClusterResultNotFoundException
  {
    HCLData hclData = loadHCLData(userdata.getName() + "/temp", userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId(), ".hcl");
    // Only dereferenced when a deleted cluster is public.
    ExpressionData expdata = (ExpressionData)session.getAttribute("expressionmatrix");
    boolean save = false;

    if (!all)
    {
      // Only the first cluster whose id equals Node is removed, even if several share that id.
      for (int i = 0; i < hclData.Clusters.size(); i++)
      {
        WebGeneCluster currentCluster = (WebGeneCluster)hclData.Clusters.get(i);
        if (currentCluster.getClusterID() == Node)
        {
          // The range comes from the stored cluster, not from the method's firstGene and lastGene
          // arguments.
          for (int j = currentCluster.getFirstGene(); j < (currentCluster.getLastGene() + 1); j++)
          {
            hclData.ClusterPointer.set(hclData.LeafOrderGenes[j], null);

          }

          SetSubTreeColor(currentCluster.getClusterID(), null, hclData, true);


          if (currentCluster.getPublicCluster())
          {
            save = true;
            // The same original indices are cleared in the global pointer vector, which must be at
            // least as long as the largest index.
            for (int k = currentCluster.getFirstGene(); k < (currentCluster.getLastGene() + 1); k++)
            {
              expdata.globalClusterPointers.set(hclData.LeafOrderGenes[k], null);
            }

            // The first entry of the global list whose id matches Node is removed.
            for (int l = 0; l < expdata.globalClusters.size(); l++)
            {
              WebGeneCluster dummyCluster = (WebGeneCluster)expdata.globalClusters.get(l);
              if (dummyCluster.getClusterID() == Node)
              {
                expdata.globalClusters.remove(l);
                break;
              }
            }
          }
          currentCluster = null;
          // The break is needed because removing index i shifts the later clusters down, so
          // continuing the loop would skip one.
          hclData.Clusters.remove(i);
          break;
        }
      }
    }
    else
    {
      // Each cluster is cleared before the whole list is emptied at the end, so list indices stay
      // valid during the loop.
      for (int i = 0; i < hclData.Clusters.size(); i++)
      {
        WebGeneCluster currentCluster = (WebGeneCluster)hclData.Clusters.get(i);
        for (int j = currentCluster.getFirstGene(); j < (currentCluster.getLastGene() + 1); j++)
        {
          hclData.ClusterPointer.set(hclData.LeafOrderGenes[j], null);
        }

        SetSubTreeColor(currentCluster.getClusterID(), null, hclData, true);

        if (currentCluster.getPublicCluster())
        {
          save = true;
          for (int k = currentCluster.getFirstGene(); k < (currentCluster.getLastGene() + 1); k++)
          {
            expdata.globalClusterPointers.set(hclData.LeafOrderGenes[k], null);
          }

          // For each public cluster the entry at index 0 of the global list is removed whenever
          // that list is not empty; the id comparison only clears a local reference and does not
          // choose the entry.
          int l = 0;
          if (l < expdata.globalClusters.size())
          {
            WebGeneCluster dummyCluster = (WebGeneCluster)expdata.globalClusters.get(l);
            if (dummyCluster.getClusterID() == Node)
            {
              dummyCluster = null;
            }
            expdata.globalClusters.remove(l);
          }
        }

        currentCluster = null;
      }

      hclData.Clusters.removeAllElements();
    }

    // The possibly changed expression matrix is put back even if nothing public was touched.
    session.setAttribute("expressionmatrix", expdata);

    // Images are deleted only when a public cluster was removed; the match is on the result name
    // without ".txt".
    if (save)
    {
      //delete the File old Images
      String path = Constants.PATH_TO_WEBAPP + userdata.getName() + "/temp";
      FileWorker.deleteAllFilesContainingString(userdata.getCurrentResultFile().replaceAll(".txt", ""), path, Constants.IMAGE_TYPE, true);
    }

    hclData.serializeHCLData(Constants.PATH_TO_USER_DIR + userdata.getName() + "/temp", userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId(), ".hcl");

    return hclData;
  }

  /**
   * Mirrors deleteGeneCluster for the sample tree, using the sample cluster list, sample pointer
   * vector, sample leaf order and the global sample lists.
   */
  protected HCLData deleteSampleCluster(HttpSession session, boolean all, int Node, int firstGene, int lastGene, UserData userdata) throws ClusterResultNotFoundException
  {
    HCLData hclData = loadHCLData(userdata.getName() + "/temp", userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId(), ".hcl");
    ExpressionData expdata = (ExpressionData)session.getAttribute("expressionmatrix");
    boolean save = false;

    if (!all)
    {
      for (int i = 0; i < hclData.SampleClusters.size(); i++)
      {
        WebGeneCluster currentCluster = (WebGeneCluster)hclData.SampleClusters.get(i);
        if (currentCluster.getClusterID() == Node)
        {
          for (int j = currentCluster.getFirstGene(); j < (currentCluster.getLastGene() + 1); j++)
          {
            hclData.SampleClusterPointer.set(hclData.LeafOrderSamples[j], null);
          }
          SetSubTreeColor(currentCluster.getClusterID(), null, hclData, false);

          if (currentCluster.getPublicCluster())
          {
             save = true;
            for (int k = currentCluster.getFirstGene(); k < (currentCluster.getLastGene() + 1); k++)
            {
              expdata.globalSampleClusterPointers.set(hclData.LeafOrderSamples[k], null);
            }

            for (int l = 0; l < expdata.globalSampleClusters.size(); l++)
            {
              WebGeneCluster dummyCluster = (WebGeneCluster)expdata.globalSampleClusters.get(l);
              if (dummyCluster.getClusterID() == Node)
              {
                expdata.globalSampleClusters.remove(l);
                break;
              }
            }
          }
          currentCluster = null;
          hclData.SampleClusters.remove(i);
          break;
        }
      }
    }
    else
    {
      for (int i = 0; i < hclData.SampleClusters.size(); i++)
      {
        WebGeneCluster currentCluster = (WebGeneCluster)hclData.SampleClusters.get(i);
        for (int j = currentCluster.getFirstGene(); j < (currentCluster.getLastGene() + 1); j++)
        {
          hclData.SampleClusterPointer.set(hclData.LeafOrderSamples[j], null);
        }
        SetSubTreeColor(currentCluster.getClusterID(), null, hclData, false);

        if (currentCluster.getPublicCluster())
        {
          save = true;
          for (int k = currentCluster.getFirstGene(); k < (currentCluster.getLastGene() + 1); k++)
          {
            expdata.globalSampleClusterPointers.set(hclData.LeafOrderSamples[k], null);
          }

          int l = 0;
          if (l < expdata.globalSampleClusters.size())
          {
            WebGeneCluster dummyCluster = (WebGeneCluster)expdata.globalSampleClusters.get(l);
            if (dummyCluster.getClusterID() == Node)
            {
              dummyCluster = null;
            }
            expdata.globalSampleClusters.remove(l);
          }
        }
        currentCluster = null;
      }
      hclData.SampleClusters.removeAllElements();

    }

    session.setAttribute("expressionmatrix", expdata);

    if (save)
    {
      String path = Constants.PATH_TO_WEBAPP + userdata.getName() + "/temp";
      FileWorker.deleteAllFilesContainingString(userdata.getCurrentResultFile().replaceAll(".txt", ""), path, Constants.IMAGE_TYPE, true);
    }

    hclData.serializeHCLData(Constants.PATH_TO_USER_DIR + userdata.getName() + "/temp", userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId(), ".hcl");

    return hclData;
  }


  /**
   * Handles both trees through the Gene flag by picking the cluster list and pointer vector once.
   * Global lists are cleared before the local pointers, and every global entry whose id matches is
   * removed, not just the first.
   */
  protected HCLData deleteCluster(HttpSession session, boolean all, int Node, int firstGene, int lastGene, UserData userdata, boolean Gene) throws ClusterResultNotFoundException
  {
    HCLData hclData = loadHCLData(userdata.getName() + "/temp", userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId(), ".hcl");
    ExpressionData expdata = (ExpressionData)session.getAttribute("expressionmatrix");
    boolean save = false;
    WebGeneCluster cluster;
    Vector Clusters;
    Vector ClusterPointer;

    if (Gene)
    {
      Clusters = hclData.Clusters;
      ClusterPointer = hclData.ClusterPointer;
    }
    else
    {
      Clusters = hclData.SampleClusters;
      ClusterPointer = hclData.SampleClusterPointer;
    }

    if (!all)
    {
      for (int i = 0; i < Clusters.size(); i++)
      {
        cluster = (WebGeneCluster)Clusters.get(i);
        if (cluster.getClusterID() == Node)
        {
          // Public entries are removed from the global lists before the local pointers are
          // cleared; the order does not matter here, since each step reads the cluster's own
          // range.
          if (cluster.getPublicCluster())
          {
            save = true;
            if (Gene)
            {
              for (int k = cluster.getFirstGene(); k < (cluster.getLastGene() + 1); k++)
                  {
                    expdata.globalClusterPointers.set(hclData.LeafOrderGenes[k], null);
                  }

              for (int l = 0; l < expdata.globalClusters.size(); l++)
                  {
                    WebGeneCluster dummyCluster = (WebGeneCluster)expdata.globalClusters.get(l);
                    if (dummyCluster.getClusterID() == Node)
                    {
                      expdata.globalClusters.remove(l);
                    }

                  }
            }
            else
            {
              for (int k = cluster.getFirstGene(); k < (cluster.getLastGene() + 1); k++)
                  {
                    expdata.globalSampleClusterPointers.set(hclData.LeafOrderSamples[k], null);
                  }

              for (int l = 0; l < expdata.globalSampleClusters.size(); l++)
                  {
                    WebGeneCluster dummyCluster = (WebGeneCluster)expdata.globalSampleClusters.get(l);
                    if (dummyCluster.getClusterID() == Node)
                    {
                      expdata.globalSampleClusters.remove(l);
                    }

                  }
            }
          }
          for (int j = cluster.getFirstGene(); j < (cluster.getLastGene() + 1); j++)
          {
            if (Gene)
            {
              ClusterPointer.set(hclData.LeafOrderGenes[j], null);
            }
            else
            {
              ClusterPointer.set(hclData.LeafOrderSamples[j], null);
            }
          }
          SetSubTreeColor(cluster.getClusterID(), null, hclData, Gene);
          Clusters.remove(i);
          break;
        }
      }
    }
    else
    {
      for (int i = 0; i < Clusters.size(); i++)
      {
        cluster = (WebGeneCluster)Clusters.get(i);
        if (cluster.getPublicCluster() == true)
        {
          save = true;
          if (Gene)
            {
              for (int k = cluster.getFirstGene(); k < (cluster.getLastGene() + 1); k++)
                {
                  expdata.globalClusterPointers.set(hclData.LeafOrderGenes[k], null);
                }

              for (int j = 0; j < expdata.globalClusters.size(); j++)
                {
                  WebGeneCluster dummy = (WebGeneCluster)expdata.globalClusters.get(j);
                  if (cluster.getClusterID() == dummy.getClusterID())
                  {
                    expdata.globalClusters.remove(j);
                  }
                }

            }
            else
            {
              for (int k = cluster.getFirstGene(); k < (cluster.getLastGene() + 1); k++)
                {
                  expdata.globalSampleClusterPointers.set(hclData.LeafOrderSamples[k], null);
                }
              for (int j = 0; j < expdata.globalSampleClusters.size(); j++)
                {
                  WebGeneCluster dummy = (WebGeneCluster)expdata.globalSampleClusters.get(j);
                  if (cluster.getClusterID() == dummy.getClusterID())
                  {
                    expdata.globalSampleClusters.remove(j);
                  }

                }
             }
        }

        for (int j = cluster.getFirstGene(); j < (cluster.getLastGene() + 1); j++)
            {
              if (Gene)
              {
                ClusterPointer.set(hclData.LeafOrderGenes[j], null);
              }
              else
              {
                ClusterPointer.set(hclData.LeafOrderSamples[j], null);
              }
            }
            SetSubTreeColor(cluster.getClusterID(), null, hclData, Gene);


      }

      Clusters.removeAllElements();
    }

    // Clusters and ClusterPointer are the same objects read from hclData above, so these
    // assignments store the same references back.
    if (Gene)
    {
      hclData.Clusters = Clusters;
      hclData.ClusterPointer = ClusterPointer;
    }
    else
    {
      hclData.SampleClusters = Clusters;
      hclData.SampleClusterPointer = ClusterPointer;
    }

    session.setAttribute("expressionmatrix", expdata);

    if (save)
    {
      String path = Constants.PATH_TO_WEBAPP + userdata.getName() + "/temp";
      // Unlike the other delete methods, image names are matched on the full result file name,
      // extension included.
      FileWorker.deleteAllFilesContainingString(userdata.getCurrentResultFile(), path, Constants.IMAGE_TYPE, true);
    }

    hclData.serializeHCLData(Constants.PATH_TO_USER_DIR + userdata.getName() + "/temp", userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId(), ".hcl");

    return hclData;
  }


  /**
   * Copies the gene cluster with id Node into the session's global cluster list and its pointers
   * into the global pointer vector, then marks it public. The loaded hclData is returned without
   * calling serializeHCLData.
   */
  private HCLData makeClusterPublic(HttpSession session, int Node, UserData userdata) throws ClusterResultNotFoundException
  {
    HCLData hclData = loadHCLData(userdata.getName() + "/temp", userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId(), ".hcl");
    ExpressionData expdata = (ExpressionData)session.getAttribute("expressionmatrix");
    WebGeneCluster cluster;

    Vector GlobalClusterPointers = expdata.getGlobalClusterPointers();
    Vector GlobalCluster = expdata.getGlobalClusters();

    // An empty global vector is replaced by one holding a null for each entry of the local pointer
    // vector. Vector.set needs that length, since set beyond the size throws.
    if (GlobalClusterPointers.size() < 1)
    {
      GlobalClusterPointers = new Vector();
      for (int i = 0; i < hclData.ClusterPointer.size(); i++)
      {
        GlobalClusterPointers.add(i, null);
      }
    }

    for (int i = 0; i < hclData.Clusters.size(); i++) //find Right cluster with points
    {
      cluster = (WebGeneCluster)hclData.Clusters.get(i);
      if (cluster.getClusterID() == Node)
      {
        System.out.println("JO -> [HCLSelectClusterAction] @makeClusterPublic: firstgene: " + hclData.LeafOrderGenes[cluster.getFirstGene()]);
        System.out.println("JO -> [HCLSelectClusterAction] @makeClusterPublic: lasgene: " + hclData.LeafOrderGenes[cluster.getLastGene()]);
        for (int j = cluster.getFirstGene(); j < (cluster.getLastGene() + 1); j++)
        {
          // The same pointer object is placed at the same original index in both vectors, so the
          // global list shares it with the local data.
          GlobalClusterPointers.set(hclData.LeafOrderGenes[j], hclData.ClusterPointer.get(hclData.LeafOrderGenes[j]));
        }

        cluster.setPublicCluster(true);

        // The cluster object itself, not a copy made here, is added to the global list after its
        // public flag is set.
        GlobalCluster.add(cluster);
        break;
      }
    }

    // Written back because the global pointer vector may be a new Vector built above.
    expdata.setGlobalClusterPointers(GlobalClusterPointers);
    expdata.setGlobalClusters(GlobalCluster);
    session.setAttribute("expressionmatrix", expdata);
    return hclData;
  }

  /**
   * Sample version of makeClusterPublic. An empty global pointer vector is filled in place with
   * one null per sample, using the expression matrix's sample count instead of the local pointer
   * size.
   */
  private HCLData makeSampleClusterPublic(HttpSession session, int Node, UserData userdata) throws ClusterResultNotFoundException
  {
    HCLData hclData = loadHCLData(userdata.getName() + "/temp", userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId(), ".hcl");
    ExpressionData expdata = (ExpressionData)session.getAttribute("expressionmatrix");
    WebGeneCluster cluster;

    Vector global_cluster = expdata.getGlobalSampleClusters();
    Vector global_cluster_pointer = expdata.getGlobalSampleClusterPointers();

    if (global_cluster_pointer.size() < 1)
    {
      for (int i = 0; i < expdata.getNumberofsamples(); i++)
      {
        global_cluster_pointer.add(i, null);
      }
    }

    for (int i = 0; i < hclData.SampleClusters.size(); i++)
    {
      cluster = (WebGeneCluster)hclData.SampleClusters.get(i);
      if (cluster.getClusterID() == Node)
      {
        for (int j = cluster.getFirstGene(); j < (cluster.getLastGene() + 1); j++)
        {
          // Copies each sample pointer in the range to the same sample index in the global vector.
          global_cluster_pointer.set(hclData.LeafOrderSamples[j], hclData.SampleClusterPointer.get(hclData.LeafOrderSamples[j]));
        }
        cluster.setPublicCluster(true);
        global_cluster.add(cluster);
        break;
      }
    }

    expdata.setGlobalSampleClusterPointers(global_cluster_pointer);
    expdata.setGlobalSampleClusters(global_cluster);
    session.setAttribute("expressionmatrix", expdata);
    return hclData;
  }

  /**
   * Returns the original indices of leaf-order positions firstGene through lastGene as Float
   * objects, read from the saved .hcl file. For positions 2 to 4 the list holds three values.
   */
  protected Vector getClusterVector(int firstGene, int lastGene, UserData userdata, boolean Gene) throws ClusterResultNotFoundException
  {
    Vector Cluster = new Vector();
    int counter = 0;

    HCLData hclData = loadHCLData(userdata.getName() + "/temp", userdata.getCurrentResultFile().replaceAll(".txt", "") + userdata.getCurrentResultId(), ".hcl");

    // counter always equals the list size, so add(counter, ...) appends in leaf order; lastGene
    // below firstGene gives an empty list.
    for (int i = firstGene; i < (lastGene + 1); i++)
    {
      if (Gene)
        Cluster.add(counter, new Float(hclData.LeafOrderGenes[i]));
      else
        Cluster.add(counter, new Float(hclData.LeafOrderSamples[i]));

      counter++;
    }

    return Cluster;
  }

  /**
   * Resolves both paths to canonical form, following "..", so a name like "../x.hcl" resolving to
   * the parent of dir gives false. Appending the separator stops a sibling such as "temp2"
   * matching "temp". A name equal to dir itself also gives false.
   */
  private static boolean isInsideDirectory(String dir, String name) throws IOException
  {
    File base = new File(dir).getCanonicalFile();
    File target = new File(base, name).getCanonicalFile();
    return target.getPath().startsWith(base.getPath() + File.separator);
  }

  /**
   * Linear search of the gene cluster list for the first cluster with id Node; returns null when
   * none matches.
   */
  private WebGeneCluster findWebGeneCluster(HCLData hcldata, int Node)
  {


    for (int i = 0; i < hcldata.Clusters.size(); i++)
    {
      WebGeneCluster cluster = (WebGeneCluster)hcldata.Clusters.get(i);
      if (cluster.getClusterID() == Node)
      {
        return cluster;
      }
    }

    return null;
  }



}
